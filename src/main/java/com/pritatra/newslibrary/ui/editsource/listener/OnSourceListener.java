/*
 * Callbacks for source list actions; the source edit dialog calls onAdded when it has no source,
 * otherwise onUpdated with position.
 */
package com.pritatra.newslibrary.ui.editsource.listener;

public interface OnSourceListener {
    public void onAdded(String title);
    public void onUpdated(String title, int position);
    public void onChangeStatus(int position);
    public void onSelected(int position);
    public void onRemoved(int position);
    public void onMoveUp(int position);
    public void onMoveDown(int position);
    public void onReset();
}
