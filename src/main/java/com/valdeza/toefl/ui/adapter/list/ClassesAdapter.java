/*
 * Shows the user's classes in a RecyclerView: each row gets an icon chosen by class status, the
 * class details, an organization logo loaded by Universal Image Loader and an end-of-class label,
 * and tapping a row opens the class page for that item.
 */
package com.valdeza.toefl.ui.adapter.list;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.toefl.R;
import com.valdeza.toefl.model.user.Classes;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ClassesAdapter extends RecyclerView.Adapter {
    private List<Classes> classes = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((ClassesViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public int getItemCount() {
        // setClasses may store null, which is treated as an empty list.
        return classes == null ? 0 : classes.size();
    }

    static class ClassesViewHolder extends RecyclerView.ViewHolder {
        TextView classNameView,sizeView,orgNameView,codeView,teacherView,startTimeView,statusView;
        ImageView classImage,logoView;
        RelativeLayout cardLayout;

        public ClassesViewHolder(View view) {
            super(view);
            classNameView = (TextView) view.findViewById(R.id.tv_class_name);
            classImage = (ImageView) view.findViewById(R.id.img_class);
            cardLayout = (RelativeLayout)view.findViewById(R.id.card_class);
            sizeView = (TextView)view.findViewById(R.id.tv_class_size);
            orgNameView = (TextView)view.findViewById(R.id.tv_org_name);
            codeView = (TextView)view.findViewById(R.id.tv_class_code);
            teacherView = (TextView)view.findViewById(R.id.tv_subject_teacher);
            startTimeView = (TextView)view.findViewById(R.id.tv_class_start_time);
            statusView = (TextView)view.findViewById(R.id.tv_class_status);
            logoView = (ImageView)view.findViewById(R.id.img_org_logo);
        }
    }

    public void setClasses(List<Classes> classes) {
        this.classes = classes;
        notifyDataSetChanged();
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; parent is passed so the
     * layout's parameters are applied.
     */
    public ClassesViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        return new ClassesViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_classes_list,parent,false));
    }

    public void bindViewHolder(final ClassesViewHolder holder, final int position) {
        final  Classes  item = classes.get(position);
        // A null entry skips binding, so the recycled row keeps its earlier content.
        if (item != null){
            // Status 0 gets the plain icon; any other status gets the red one.
            if (item.classStatus == 0){
                holder.classImage.setImageResource(R.drawable.ic_my_classes);
            }else {
                holder.classImage.setImageResource(R.drawable.ic_my_classes_red);
            }
            holder.classNameView.setText(item.className);
            holder.sizeView.setText(item.classSize);
            // The logo is fetched asynchronously into logoView through ImageLoader's shared
            // instance.
            ImageLoader.getInstance().displayImage(item.orgLogo,holder.logoView);
            holder.orgNameView.setText(item.classOrganization);
            holder.codeView.setText(item.classCode);
            holder.teacherView.setText(item.classTeacher);
            holder.startTimeView.setText(item.classStartTime);
            // Only status 2 shows the class-end label; every other status hides it with GONE,
            // which also clears a label left on a recycled row.
            if (item.classStatus == 2){
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText(R.string.class_end);
            }else {
                holder.statusView.setVisibility(View.GONE);
            }

            // The listener captures the item object itself, so a click opens the class that was
            // bound at that moment.
            holder.itemView.setOnClickListener(new ClassesClickListener(this,holder,item));
        }
    }

}
