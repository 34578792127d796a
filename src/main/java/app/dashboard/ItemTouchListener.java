package app.dashboard;

// ItemTouchListener.java — análisis y anotación en español
//
// PROPÓSITO
// Definir el contrato de salida (salida de datos) emitido por ItemTouchHelperCallback.
// Este contrato desacopla el mecanismo de gestos de la implementación de la acción de swipe específica.
//
// FLUJO
// 1) ItemTouchHelperCallback.onMove → llama a onItemMoved(from, to).
// 2) Usuario suelta el objetivo → ItemTouchHelperCallback.clearView → llama a onItemDragEnded().
// 3) Usuario desliza → ItemTouchHelperCallback.onSwiped → llama a onItemSwiped(position).

public
interface ItemTouchListener {

  /**
   * Positions are adapter positions taken when the gesture event fires; the implementer moves the
   * item.
   */
  void onItemMoved(int fromPosition, int toPosition);

  void onItemSwiped(int position);

  /**
   * Fires when a gesture's interaction and animation finish.
   */
  void onItemDragEnded();
}
