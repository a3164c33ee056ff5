/*
 * Callbacks for moving a channel item, each given a start and an end position.
 */
package com.uh.medicine.listener;

public abstract interface OnChannelListener
{
    public abstract void onItemMove(int starPos, int endPos);

    public abstract void onMoveToMyChannel(int starPos, int endPos);

    public abstract void onMoveToOtherChannel(int starPos, int endPos);
}
