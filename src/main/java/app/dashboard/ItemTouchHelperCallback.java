package app.dashboard;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

// ItemTouchHelperCallback.java — análisis y anotación en español
//
// PROPÓSITO
// - Traducir los gestos del usuario en la pantalla de RecyclerView en eventos
//   notificados al oyente a través de la interfaz ItemTouchListener.
// - Encapsular la configuración de arrastre (movimientos de drag) y la semántica de deslizamiento.
//
// FLUJO
// 1) onMove → notifica a listener.onItemMoved(from, to).
// 2) clearView → notifica a listener.onItemDragEnded().
// 3) onSwiped → obtiene posición de adaptación → notifica a listener.onItemSwiped(position).

public
class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Stays null until setListener is called. Every callback below dereferences it, so it must be
     * set before the helper is attached.
     */
    private ItemTouchListener listener;

    /**
     * callback - Implementación de ItemTouchHelper.Callback para reordenar y deslizar ítems en un RecyclerView.
     *
     * - Este callback gestiona:
     *   - Movimiento de ítems a arriba/abajo (drag and drop).
     *   - Swipe horizontal (inicio/fin).
     *   - Habilitación / No de long press drag.
     *   - Notificaciones al listener a través de un ItemTouchListener.
     *
     * - Flujo de acciones:
     *   1. onSwiped() → notifica posición deslizada vía ItemTouchListener.
     *   2. onMove() → notifica el movimiento de origen a destino vía ItemTouchListener.
     *   3. clearView() → notifica finalización del arrastre.
     *   4. getMovementFlags() → define qué direcciones de swipe/drag están permitidas.
     *   5. isLongPressDragEnabled() / isItemViewSwipeEnabled() → configuran comportamiento por defecto.
     */
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Dragging is vertical only. Swiping works in both horizontal directions.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drags begin only when ItemTouchHelper.startDrag is called for a holder, not on long
        // press.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        // Returning true tells ItemTouchHelper the move happened, so the listener must move the
        // item in the adapter and notify it.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The direction is ignored, so start and end swipes are reported the same way.
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    public void setListener(ItemTouchListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // clearView also runs after a swipe ends, not only after a drag, so onItemDragEnded fires
        // in both cases. The superclass call first resets the item view.
        super.clearView(recyclerView, viewHolder);
        listener.onItemDragEnded();
    }
}
