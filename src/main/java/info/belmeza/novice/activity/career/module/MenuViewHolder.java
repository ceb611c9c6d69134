/*
 * A list-row holder that sets itself, in the constructor, as the context-menu builder of its item
 * view. Each menu creation is passed to an optional listener, which adds the menu items.
 */
package info.belmeza.novice.activity.career.module;

import android.view.ContextMenu;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * 长按弹出上下文菜单的 ViewHolder
 */
public class MenuViewHolder extends BaseViewHolder implements View.OnCreateContextMenuListener {

    private OnAddMenuListener onAddMenuListener;

    public MenuViewHolder(View view) {
        super(view);
        view.setOnCreateContextMenuListener(this);
    }

    public interface OnAddMenuListener {
        void onAddMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo);
    }

    public void setOnAddMenuListener(OnAddMenuListener onAddMenuListener) {
        this.onAddMenuListener = onAddMenuListener;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        // With no listener set, the menu gets no items from this holder.
        if (onAddMenuListener != null) {
            onAddMenuListener.onAddMenu(menu, v, menuInfo);
        }
    }
}
