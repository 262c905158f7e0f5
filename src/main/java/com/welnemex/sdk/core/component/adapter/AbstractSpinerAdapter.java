/*
 * Backs a drop-down list of saved account entries, each shown through its toString value. getView
 * inflates one row layout, reuses it through a ViewHolder kept in the view's tag, and shows either
 * the whole entry or, when it holds a "#", its second "#"-separated field. When the adapter is
 * built as deletable, each row's delete icon opens a confirmation dialog. Only a confirmed and
 * successful removal through AccountInfoControl drops the entry from the backing list and redraws
 * the rows. refreshData replaces the whole list.
 */
package com.welnemex.sdk.core.component.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.black.tools.log.BlackLog;
import com.welnemex.sdk.R;
import com.welnemex.sdk.core.control.AccountInfoControl;
import com.welnemex.sdk.core.ui.dialog.ConfirmDialog;
import com.welnemex.sdk.frame.ISDK;
import com.welnemex.sdk.frame.info.ErrorInfo;

import java.util.ArrayList;
import java.util.List;

public class AbstractSpinerAdapter<T> extends BaseAdapter {
    public interface IOnItemSelectListener {
        void onItemClick(String info);
    }

    private Activity mActivity;
    private LayoutInflater mInflater;
    private List<T> mObjects = new ArrayList<T>();
    /**
     * Fixed at construction; decides for every row whether the delete icon is shown and given a
     * click listener.
     */
    private boolean deletable;

    public AbstractSpinerAdapter(Activity activity, boolean deletable) {
        attachActivity(activity);
        this.deletable = deletable;
    }

    private void attachActivity(Activity activity) {
        mActivity = activity;
        // The inflater comes from the activity passed in, and getView uses it for every newly
        // created row.
        mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mObjects.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the entry's string form rather than the element itself, so the String cast in
        // getView holds for any T.
        return mObjects.get(position).toString();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when an entry before it is removed.
        return position;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewgroup) {
        ViewHolder holder;
        if (view == null) {
            // Inflated with a null parent, so layout parameters on the row layout's root are not
            // resolved against the list.
            view = mInflater.inflate(R.layout.vsdk_view_accountdrop, null);
            holder = new ViewHolder();
            holder.mUsernameTv = view.findViewById(R.id.view_accountdrop_username_tv);
            holder.mDelIv = view.findViewById(R.id.view_accountdrop_del_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final String item = (String) getItem(pos);
        // 带 "#" 的条目只显示第二段
        if (item.contains("#")) {
            String[] data = item.split("#");
            holder.mUsernameTv.setText(data[1]);
        } else
            holder.mUsernameTv.setText(item);

        if (deletable) {
            holder.mDelIv.setVisibility(View.VISIBLE);
            // The listener is set again on every bind because recycled rows would otherwise keep
            // the previous row's pos and item.
            holder.mDelIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ConfirmDialog.create(mActivity).withMessage("ask_remove_userinfo", new ISDK.Callback<String>() {

                        @Override
                        public void onSuccess(String data) {
                            // The in-memory list changes only when the stored account data reports
                            // a successful removal; pos is the position captured when this row was
                            // bound.
                            if (AccountInfoControl.removeAccountData(mActivity, item)) {
                                mObjects.remove(pos);
                                AbstractSpinerAdapter.this.notifyDataSetChanged();
                            }
                        }

                        @Override
                        public void onError(ErrorInfo errorInfo) {
                        }

                        @Override
                        public void onCancel() {

                        }
                    }).show();
                }
            });
        } else
            holder.mDelIv.setVisibility(View.GONE);

        return view;
    }

    public void refreshData(List<T> objects) {
        BlackLog.showLogI(objects == null ? "objects -> null" : "objects.size() = " + objects.size());
        // Keeps the caller's list reference and does not notify the adapter, so rows change only
        // on the next notifyDataSetChanged or layout pass.
        mObjects = objects;
    }

    public static class ViewHolder {
        public TextView mUsernameTv;
        public ImageView mDelIv;
    }

}
