/*
 * Binds each ActivityInfo in the supplied list to a row that shows its icon and its label,
 * followed by a short form of its class name. getView reuses recycled rows through a ViewHolder
 * kept in the view's tag, so id lookups happen only when a row is first inflated.
 */
package com.solviria.play.services.hiddensettings;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jami.tool.play.services.hidden.settings.R;

import java.util.ArrayList;
import java.util.List;

public class MyAdapter extends ArrayAdapter<ActivityInfo> {

    /**
     * Same list passed to the super constructor; getView reads rows from it by position.
     */
    List<ActivityInfo> arrays = null;
    /**
     * Supplies the layout inflater and the package manager used for icons and labels.
     */
    private Activity myActivity = null;

    public MyAdapter(Context context, ArrayList<ActivityInfo> arr, Activity activity) {
        super(context, 0, arr);
        arrays = arr;
        myActivity = activity;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        // A recycled row already carries its ViewHolder in its tag, so only new rows are inflated
        // and searched.
        if (convertView == null) {
            convertView = myActivity.getLayoutInflater().inflate(R.layout.item_listview, null);
            holder = new ViewHolder();
            holder.settingNameTextView = convertView.findViewById(R.id.appNameTextView);
            holder.mImageView = convertView.findViewById(R.id.activityImageView);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActivityInfo info = arrays.get(position);
        try {
            Drawable drawable = info.loadIcon(myActivity.getPackageManager());
            if(drawable != null){
                holder.mImageView.setImageDrawable(drawable);
            }

            String name =info.name;
            // Keeps the text after the last dot and removes every occurrence of Activity. For
            // com.google.android.gms.security.settings.SecuritySettingsActivity this gives
            // SecuritySettings, which is shown as (SecuritySettings) after the label.
            name = name.substring(name.lastIndexOf(".") + 1).replace("Activity", "");

            name = " (" + name + ")";

            holder.settingNameTextView.setText(info.loadLabel(myActivity.getPackageManager()) + name);
        }catch (Exception ex){
            ex.printStackTrace();
        }


        return convertView;

    }

    private class ViewHolder {
        public TextView settingNameTextView;
        public ImageView mImageView;
    }

}
