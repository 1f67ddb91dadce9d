/*
 * A cursor adapter that turns each stored row into a video item for VideoDetailFragment. `newView`
 * inflates the item layout, caches its text and image views in a ViewHolder, and attaches one
 * click listener to each of the left, right and join areas. `bindView` parses the JSON in cursor
 * column 5 into an AppInfo, fills the cached views, and tags the three areas with that AppInfo.
 * The listeners read the tag at click time, so a recycled view always acts on the row it currently
 * shows. The left area plays the first video through the owner fragment, and the right and join
 * areas open the info detail screen.
 */
package com.netease.xone.fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.xone.hearthstone.R;
import com.netease.xone.widget.LoadingImageView;

import util.DeviceInfo;
import db.AppInfoContract;
import db.store.AccountStore;
import db.data.AppInfoTable;
import protocol.meta.AppInfo;

class VideoListAdapter extends CursorAdapter implements LoaderManager.LoaderCallbacks {

    private LayoutInflater inflater;
    final VideoDetailFragment owner;

    /**
     * The false argument turns off automatic requery. New cursors arrive through the owner's
     * loader and `swapCursor`.
     */
    public VideoListAdapter(VideoDetailFragment videoDetailFragment, Context context, Cursor c) {
        super(context, c, false);
        owner = videoDetailFragment;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    // Lets the item click listeners reach the adapter's context.
    Context getAdapterContext() {
        return mContext;
    }

    public void onCursorLoaded(Loader<Cursor> loader, Cursor data) {
    }

    @Override
    public long getItemId(int position) {
        // Returns the row position as the item id, not a database id.
        return position;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        // Inflating with a null parent drops the layout parameters of the item's root element.
        View layout = inflater.inflate(R.layout.fragment_tool_video_item,
                null);
        // Listeners are attached once per inflated view. Only the view tags change on rebinding.
        ViewHolder holder = new ViewHolder(this);
        layout.setTag(holder);

        holder.image = (LoadingImageView) layout.findViewById(R.id.videoimage);
        holder.hotText = (TextView) layout.findViewById(R.id.hot);
        holder.titleText = (TextView) layout.findViewById(R.id.title);

        FrameLayout leftBox = (FrameLayout) layout.findViewById(R.id.left);
        leftBox.setOnClickListener(new VideoLeftClickListener(this));

        RelativeLayout rightBox = (RelativeLayout) layout.findViewById(R.id.right);
        rightBox.setOnClickListener(new VideoRightClickListener(this));

        TextView join = (TextView) layout.findViewById(R.id.join);
        join.setOnClickListener(new VideoJoinClickListener(this));

        return layout;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        int position = cursor.getPosition();
        ViewHolder holder = (ViewHolder) view.getTag();

        // Column 5 of AppInfoTable.PROJECTION holds the item as JSON. A change in the projection's
        // order breaks this parse.
        String content = cursor.getString(5);
        Gson gson = new Gson();
        AppInfo info = gson.fromJson(content, AppInfo.class);

        if (info != null) {
            // The three counts are added as ints before the text is appended. For example, 3 + 2 +
            // 5 gives "10热度", not "325热度".
            holder.hotText
                    .setText(info.commentCount.intValue() + info.forwardCount.intValue()
                            + info.praiseCount.intValue() + "热度");
            // A fixed 143×69 dip size is converted to pixels for the current screen density.
            holder.image.setImageSize(DeviceInfo.dipToPx(mContext, 143.0F),
                    DeviceInfo.dipToPx(mContext, 69.0F));
            // Only the first video's image is shown. Without videos, no image load is started.
            if ((info.videos != null) && (info.videos.size() > 0)) {
                holder.image.loadImage(info.videos.get(0).getImageUrl());
            }
            holder.titleText.setText(info.slug);

            // When the JSON parses to null, the three areas keep the tags from the row they showed
            // before.
            FrameLayout leftBox = (FrameLayout) view.findViewById(R.id.left);
            leftBox.setTag(info);

            RelativeLayout rightBox = (RelativeLayout) view.findViewById(R.id.right);
            rightBox.setTag(info);

            TextView join = (TextView) view.findViewById(R.id.join);
            join.setTag(info);
        }
    }

    /**
     * Builds the same filter as the fragment's loader but orders rows newest first by "time".
     */
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        StringBuilder selection = new StringBuilder();
        selection.append("infogroup").append("=")
                .append(15).append(" AND ").append("sorttype")
                .append("=").append(owner.sortType).append(" AND ")
                .append("account")
                .append("=?");
        StringBuilder orderBy = new StringBuilder();
        orderBy.append("time").append(" DESC");
        return new CursorLoader(owner.getActivity(),
                AppInfoContract.CONTENT_URI,
                AppInfoTable.PROJECTION, selection.toString(),
                new String[] { String.valueOf(AccountStore.getInstance().getAccountName()) },
                orderBy.toString());
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        onCursorLoaded(loader, (Cursor) data);
    }

    @Override
    public void onLoaderReset(Loader loader) {
    }
}
