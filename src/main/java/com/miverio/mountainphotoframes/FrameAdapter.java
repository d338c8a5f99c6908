/*
 * Feeds the frame list with one item per drawable id, each sized to a fifth of the screen in both
 * directions. The lock state is read again at every bind, so a change in LockedFrames.locked shows
 * once that item is bound again.
 */
package com.miverio.mountainphotoframes;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miverio.mountainphotoframes.utils.LockedFrames;

/**
 * One thumbnail per frame, with the locked mark on each frame that LockedFrames.locked holds as
 * locked.
 */
public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.FrameHolder> {
    private final Context context;
    private final int[] frameResIds;
    private final int screenHeight, screenWidth;

    public FrameAdapter(Context context, int[] frameResIds, int screenHeight, int screenWidth) {
        this.context = context;
        this.frameResIds = frameResIds;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    @Override
    public FrameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.frame_item, parent, false);
        // The inflated params are set before the holder exists, which makes every item a fifth of
        // the given screen size. For example, a 1080 by 1920 screen gives items of 216 by 384.
        view.getLayoutParams().width = screenWidth / 5;
        view.getLayoutParams().height = screenHeight / 5;
        return new FrameHolder(view);
    }

    @Override
    public void onBindViewHolder(FrameHolder holder, int position) {
        holder.thumbnail.setImageResource(frameResIds[position]);
        // locked is indexed by the same position as frameResIds, so it needs at least as many
        // entries as there are frames. GONE also frees the space the mark would take.
        holder.lockMark.setVisibility(LockedFrames.locked.get(position) ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return frameResIds.length;
    }

    static class FrameHolder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView lockMark;

        FrameHolder(View itemView) {
            super(itemView);
            thumbnail = (ImageView) itemView.findViewById(R.id.frameThumb);
            lockMark = (TextView) itemView.findViewById(R.id.frameLock);
        }
    }
}
