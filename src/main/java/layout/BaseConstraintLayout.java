/*
 * Abstract j_2 subclass that keeps padding values, a minimum size and one reusable q.b_2.a_2
 * measure record. Children are measured through a solver got by casting K() or a0 to f_2 and
 * calling K1(). Each pass writes behaviors and sizes into the shared record, lets the solver's b
 * fill its output fields, then copies those into the child. Children are the first M0 slots of L0,
 * and some slots may be null.
 */
package layout;

import java.util.HashSet;

import layout.e_2;
import layout.f_2;
import layout.h_2;
import layout.j_2;

public abstract class BaseConstraintLayout extends j_2 {

  private int startPadding = 0;
  private int topPadding = 0;
  private int endPadding = 0;
  private int bottomPadding = 0;

  private int horizontalPadding = 0;
  private int verticalPadding = 0;

  private int resolvedLeft = 0;
  private int resolvedRight = 0;

  private boolean optimizationEnabled = false;
  private int minWidth = 0;
  private int minHeight = 0;

  /**
   * One record serves every measurement, so its outputs must be copied into the child before the
   * next b call overwrites them.
   */
  protected q.b_2.a_2 measurer = new q.b_2.a_2();
  q.b_2.b_3 layoutSolver = null;

  public int getResolvedLeft() {
    return this.resolvedLeft;
  }

  public int getResolvedRight() {
    return this.resolvedRight;
  }

  public int getStartPadding() {
    return this.startPadding;
  }

  public abstract void layoutChildren(int left, int top, int right, int bottom);

  /**
   * The first non-null solver is cached in layoutSolver and reused even if K() later changes,
   * while measureChildren reads a0 afresh on each call.
   */
  protected void measureChild(e_2 child, e_2.b_2 horizontalBehavior, int horizontalDimension,
                              e_2.b_2 verticalBehavior, int verticalDimension) {
    //Look up the solver from the parent container
    if (this.layoutSolver == null && K() != null) {
      this.layoutSolver = ((f_2)K()).K1();
    }
    // Without a solver nothing is measured, as in measureChildren.
    if (this.layoutSolver == null) {
      return;
    }
    q.b_2.a_2 measure = this.measurer;
    measure.a = horizontalBehavior;
    measure.b = verticalBehavior;
    measure.c = horizontalDimension;
    measure.d = verticalDimension;
    this.layoutSolver.b(child, measure);
    child.l1(this.measurer.e);
    child.M0(this.measurer.f);
    child.L0(this.measurer.h);
    child.B0(this.measurer.g);
  }

  /**
   * Returns false without measuring anything when no solver is found, otherwise true after one
   * pass.
   */
  protected boolean measureChildren() {
    q.b_2.b_3 layoutSolver = null;

    if (a0 != null) {
      layoutSolver = ((f_2)a0).K1();
    }

    if (layoutSolver == null) {
      return false;
    }

    for (int i = 0; i < M0; i++) {
      e_2 child = L0[i];
      if (child == null) {
        continue;
      }

      if (child instanceof h_2) {
        continue;
      }

      e_2.b_2 horizontalBehavior = child.u(0);
      e_2.b_2 verticalBehavior = child.u(1);

      // A child with MATCH_CONSTRAINT on both axes is skipped unless w or x equals 1. Both axes
      // MATCH_CONSTRAINT with w == 1 is measured, with both behaviors passed as WRAP_CONTENT.
      if (horizontalBehavior == e_2.b_2.MATCH_CONSTRAINT &&
        child.w != 1 &&
        verticalBehavior == e_2.b_2.MATCH_CONSTRAINT &&
        child.x != 1) {
        continue;
      }

      if (horizontalBehavior == e_2.b_2.MATCH_CONSTRAINT) {
        horizontalBehavior = e_2.b_2.WRAP_CONTENT;
      }

      if (verticalBehavior == e_2.b_2.MATCH_CONSTRAINT) {
        verticalBehavior = e_2.b_2.WRAP_CONTENT;
      }

      q.b_2.a_2 measure = this.measurer;
      measure.a = horizontalBehavior;
      measure.b = verticalBehavior;
      measure.c = child.W();
      measure.d = child.x();

      layoutSolver.b(child, measure);

      child.l1(this.measurer.e);
      child.M0(this.measurer.f);
      child.B0(this.measurer.g);
    }

    return true;
  }

  public boolean isOptimizationEnabled() {
    return this.optimizationEnabled;
  }

  protected void setOptimizationEnabled(boolean enabled) {
    this.optimizationEnabled = enabled;
  }

  public void setMinSize(int minWidth, int minHeight) {
    this.minWidth = minWidth;
    this.minHeight = minHeight;
  }

  public void setPadding(int padding) {
    this.startPadding = padding;
    this.topPadding = padding;
    this.endPadding = padding;
    this.bottomPadding = padding;
    this.horizontalPadding = padding;
    this.verticalPadding = padding;
  }

  public void setTopPadding(int padding) {
    this.topPadding = padding;
  }

  public void setVerticalPadding(int padding) {
    this.verticalPadding = padding;
  }

  public void setEndPadding(int padding) {
    this.endPadding = padding;
    // resolvedLeft is also written by setHorizontalPadding and resolveRtlPadding, and the latest
    // of these calls decides what getResolvedLeft returns.
    this.resolvedLeft = this.endPadding;
  }

  public void setBottomPadding(int padding) {
    this.bottomPadding = padding;
    this.resolvedRight = this.bottomPadding;
  }

  public void setHorizontalPadding(int padding) {
    this.horizontalPadding = padding;
    this.resolvedLeft = this.horizontalPadding;
    this.resolvedRight = this.horizontalPadding;
  }

  public void setStartPadding(int padding) {
    this.startPadding = padding;
  }

  @Override
  public void c(f_2 container) {
    markChildrenDirty();
  }

  public void resolveRtlPadding(boolean layoutDirectionRtl) {
    // When both paddings are zero, the resolved values stay as the setters left them. With
    // horizontal 8 and vertical 4, RTL gives left 4 and right 8, and LTR gives left 8 and right 4.
    if (this.horizontalPadding > 0 || this.verticalPadding > 0) {
      if (layoutDirectionRtl) {
        this.resolvedLeft = this.verticalPadding;
        this.resolvedRight = this.horizontalPadding;
      } else {
        this.resolvedLeft = this.horizontalPadding;
        this.resolvedRight = this.verticalPadding;
      }
    }
  }

  public void markChildrenDirty() {
    for (int i = 0; i < M0; i++) {
      e_2 child = L0[i];
      if (child != null) {
        child.V0(true);
      }
    }
  }

  /**
   * HashSet accepts null, so a set holding null matches any null slot among the first M0.
   */
  public boolean containsChild(HashSet<e_2> widgets) {
    for (int i = 0; i < M0; i++) {
      if (widgets.contains(L0[i])) {
        return true;
      }
    }
    return false;
  }

  public int getMinHeight() {
    return this.minHeight;
  }

  public int getMinWidth() {
    return this.minWidth;
  }

  public int getTopPadding() {
    return this.topPadding;
  }
}
