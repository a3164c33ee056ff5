/*
 * Adds to the channel move callbacks a notification that a drag starts on a given row holder.
 */
package com.uh.medicine.listener;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract interface OnChannelDragListener extends OnChannelListener
{
    public abstract void onStarDrag(BaseViewHolder viewHolder);
}
