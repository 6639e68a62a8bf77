/*
 * Feeds a RecyclerView with one row per message category, each showing a localized title, an icon
 * loaded from the category's URL, the latest content, a formatted date and an unread badge.
 * setCategories swaps the backing list without notifying the view, so callers must trigger a
 * refresh themselves. Each bound row stores its position as the view tag, and the one shared
 * onClick reads that tag back to report the clicked position to the registered item listener.
 */
package com.valdeza.toefl.ui.adapter.message;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdeza.lib.util.TimeUtil;
import com.valdeza.lib.widget.recyclerview.OnRecyclerViewItemClickListener;
import com.valdeza.lib.widget.textview.BadgeView;
import com.valdeza.toefl.ISATApplication;
import com.valdeza.toefl.R;
import com.valdeza.toefl.model.message.MessageCategory;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/*
 * 消息分类列表
 */
public class MessageCategoryAdapter extends RecyclerView.Adapter<MessageCategoryAdapter.ViewHolder> implements View.OnClickListener{

    protected static final String TAG = MessageCategoryAdapter.class.getSimpleName();
    private Activity activity;

    /**
     * Indexed by MessageCategory.messageType, and index 0 maps to an empty title. Both arrays hold
     * eight entries, so the length check in onBindViewHolder keeps this lookup in range for types
     * 0 to 7.
     */
    private static final int titleResIds[] = {R.string.empty,R.string.message_invite,R.string.every_day_exercies,R.string.message_exam_news,
            R.string.message_teacher_msg,R.string.message_system_notification,R.string.message_top_acitivity,R.string.message_homework};
    /**
     * Its length is the bound that guards the titleResIds lookup in onBindViewHolder.
     */
    private static final int iconResIds[] = {-1,R.drawable.ic_message_system_notifcation,R.drawable.ic_message_everyday_exercies,R.drawable.ic_message_teacher_msg,
            R.drawable.ic_message_top_activity,R.drawable.ic_message_system_notifcation,R.drawable.ic_message_exam_news,R.drawable.ic_message_homework};
    /**
     * Starts empty, so getItemCount is zero before setCategories is called. setCategories may
     * replace it with null, which getItemCount also reports as zero.
     */
    private List<MessageCategory> categories = new ArrayList<MessageCategory>();

    private OnRecyclerViewItemClickListener itemClickListener = null;

    public MessageCategoryAdapter(Activity activity) {
        this.activity = activity;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener){
        this.itemClickListener = listener;
    }

    /**
     * Keeps the caller's list by reference and does not call notifyDataSetChanged, so the caller
     * must request the refresh.
     */
    public void setCategories(List<MessageCategory> individuals){
        this.categories = individuals ;
    }
    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the slot rather than a particular category.
        return position;
    }

    @Override
    public int getItemCount() {
        return categories == null ? 0 : categories.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because the RecyclerView attaches the row itself.
        View convertView = LayoutInflater.from(activity).inflate(R.layout.view_message_button, parent, false);
        ViewHolder viewHolder = new ViewHolder(convertView);
        viewHolder.iconView = (ImageView) convertView.findViewById(R.id.img_main_message_menu);
        // The badge is created and attached to the icon once per holder, so rebinding only updates
        // its count.
        viewHolder.badgeView = new BadgeView(activity);
        viewHolder.badgeView.setTargetView(viewHolder.iconView);
        viewHolder.menuButton = (TextView) convertView.findViewById(R.id.main_left_menu_button);
        viewHolder.dateText = (TextView) convertView.findViewById(R.id.tv_main_message_date);
        viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_main_message_content);

        // The adapter is the listener for every row. The clicked row is recovered from the tag set
        // in onBindViewHolder.
        convertView.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Stored as a boxed Integer, which onClick casts back to report the position.
        holder.itemView.setTag(position);
        MessageCategory category = categories.get(position);
        // Empty content is cleared explicitly so a recycled row does not keep the previous
        // category's text.
        if(!TextUtils.isEmpty(category.messageContent))
            holder.contentText.setText(category.messageContent);
        else holder.contentText.setText("");
        String date = "";
        if (!TextUtils.isEmpty(category.messageDate)) {
            try {
                // Parses messageDate with TimeUtil.parseStrInSec2 and formats its millisecond time
                // against the activity. If either call throws, the exception is printed and no
                // date text is set here.
                date = TimeUtil.generalParseDay(TimeUtil.parseStrInSec2(category.messageDate).getTime(), activity);
                holder.dateText.setText(date);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            holder.dateText.setText(R.string.message_unkonw);
        }

        String type = "";
        // For example, messageType 2 resolves its title from titleResIds[2]. A type of 8 or more
        // keeps the empty title and only loads the icon. The title is read through the application
        // context, not the activity.
        if(category.messageType < iconResIds.length) {
            type = ISATApplication.getInstance().getAppContext().getString(titleResIds[category.messageType]);
            // ic_user is shown while loading, for an empty URL and on failure. Loaded images are
            // cached in memory and on disk.
            ImageLoader.getInstance().displayImage(category.iconUrl,  holder.iconView,
                    new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_user)
                            .showImageOnFail(R.drawable.ic_user)
                            .showImageOnLoading(R.drawable.ic_user)
                            .cacheInMemory(true)
                            .cacheOnDisk(true).build());
        }else{
            ImageLoader.getInstance().displayImage(category.iconUrl, holder.iconView,
                    new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.ic_user)
                            .showImageOnFail(R.drawable.ic_user)
                            .showImageOnLoading(R.drawable.ic_user)
                            .cacheInMemory(true)
                            .cacheOnDisk(true).build());
        }

        holder.menuButton.setText(type);
        // unReadCount drives the badge drawn on the icon.
        holder.badgeView.setBadgeCount(category.unReadCount);
    }


    @Override
    public void onClick(View view) {
        // Clicks that arrive before a listener is registered are ignored.
        if(itemClickListener !=null)
            itemClickListener.onItemClick(view,(Integer)view.getTag());
    }


    /**
     * Returns null only when the list itself is null. An out-of-range index still throws from
     * List.get.
     */
    public MessageCategory getCategory(int index){
        return categories != null ? categories.get(index) : null;
    }

    /**
     * Caches the row's child views, which onCreateViewHolder finds once, so binding does not
     * repeat findViewById.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView menuButton;
        TextView contentText;
        TextView dateText;
        ImageView iconView;
        BadgeView badgeView;
        View itemView ;
        public ViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }

}
