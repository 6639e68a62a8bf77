/*
 * Supplies a ListView-style widget with message rows in one of two layouts, chosen once by the
 * viewType passed to the constructor. Type 1 renders invitation rows with a fixed title, a red
 * point and an accept or reject status. Any other type renders plain notice rows whose title
 * colour reflects isRead and whose icon loads from iconUrl. Both paths reuse convertView through a
 * ViewHolder stored as its tag and format messageDate through TimeUtil. setMessages replaces the
 * list by reference and does not notify the widget.
 */
package com.valdeza.toefl.ui.adapter.message;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.message.MessageCenter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心adapter
 */
public class MessageCenterAdapter extends BaseAdapter {
    private static final String TAG = MessageCenterAdapter.class.getSimpleName();
    private Activity activity;

    /**
     * Fixed at construction. The value 1 selects the invitation layout for every row, and any
     * other value selects the notice layout.
     */
    int viewType;

    /**
     * getCount reads the size directly, so setMessages must not be given null.
     */
    private List<MessageCenter> messages = new ArrayList<MessageCenter>();
    DisplayImageOptions displayOptions;

    public void setMessages(List<MessageCenter> messages) {
        this.messages = messages;
    }

    public MessageCenterAdapter(Activity activity, int viewType) {
        this.activity = activity;
        this.viewType = viewType;

        // Rounds corners with a radius of 20 pixels and honours EXIF orientation. A placeholder
        // shows while loading and for an empty URL, and an error image shows on failure.
        displayOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.defualt_image)
                .showImageForEmptyUri(R.drawable.defualt_image)
                .showImageOnFail(R.drawable.ic_error)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .displayer(new RoundedBitmapDisplayer(20))
                .build();
    }

    @Override
    public int getCount() {
        return this.messages.size();
    }


    /**
     * Indexes the list directly, so an out-of-range index throws.
     */
    public MessageCenter getMessage(int index) {
        return this.messages.get(index);
    }

    @Override
    public Object getItem(int position) {
        return getMessage(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageCenter message = messages.get(position);

        // Both branches use the same ViewHolder class. Invite rows fill all five fields, while
        // notice rows fill only title, date and icon. The type never changes within an adapter, so
        // a recycled view always carries the holder its layout expects.
        if (viewType == 1) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.view_system_message_invite, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.content = (TextView) convertView.findViewById(R.id.tv_content);
                holder.status = (TextView) convertView.findViewById(R.id.tv_msg_status);
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.icon = (ImageView) convertView.findViewById(R.id.img_unread_red_point);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(R.string.message_invite);
            // An isRead value of 1 shows the red point and the awaiting status in blue. Any other
            // value hides the point and shows the outcome in light grey.
            if (message.isRead == 1) {
                holder.icon.setVisibility(View.VISIBLE);
                holder.status.setText(R.string.awaits);
                holder.status.setTextColor(activity.getResources().getColor(
                        R.color.text_blue));
            } else {
                holder.icon.setVisibility(View.GONE);
                // isAgree 2 shows accepted and 3 shows rejected. Other values do not set the
                // status text here.
                if (message.isAgree == 2) {
                    holder.status.setText(R.string.accepted);
                } else if (message.isAgree == 3) {
                    holder.status.setText(R.string.rejected);
                }
                holder.status.setTextColor(activity.getResources().getColor(
                        R.color.text_gray_light));
            }

            // The message title goes into the content field because the title field always carries
            // the fixed invite label.
            holder.content.setText(message.messageTitle);



            // An empty date shows the unknown-date string. A parse failure is printed and sets no
            // text.
            if (!TextUtils.isEmpty(message.messageDate)) {
                try {
                    holder.date.setText(TimeUtil.generalParseDay(TimeUtil.parseStrInSec2(message.messageDate).getTime(), activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.date.setText(R.string.message_unkonw);
            }
        } else {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.view_system_message, parent, false);
                holder.title = (TextView) convertView.findViewById(R.id.tv_title);
                holder.date = (TextView) convertView.findViewById(R.id.tv_date);
                holder.icon = (ImageView) convertView.findViewById(R.id.img_msg);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.title.setText(message.messageTitle);

            // isRead 0 draws the title in grey. Every other value, including 1, draws it in black.
            if (message.isRead == 0) {
                holder.title.setTextColor(activity.getResources().getColor(R.color.text_gray));
            } else {
                holder.title.setTextColor(activity.getResources().getColor(R.color.text_black));
            }

            if (!TextUtils.isEmpty(message.messageDate)) {
                try {
                    holder.date.setText(TimeUtil.generalParseDay(TimeUtil.parseStrInSec2(message.messageDate).getTime(), activity));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.date.setText(R.string.message_unkonw);
            }

            // Built on every bind. Only an empty URL gets a fallback icon, and loads are cached in
            // memory and on disk.
            DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_message_system_notifcation)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
            ImageLoader.getInstance().displayImage(message.iconUrl, holder.icon, options);
        }
        return convertView;
    }


    /**
     * Shared by both layouts. content and status stay null for notice rows.
     */
    class ViewHolder {
        TextView title, content;
        TextView date, status;
        ImageView icon;
    }
}
