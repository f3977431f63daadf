/*
 * A generic BaseAdapter that keeps its rows in an in-memory list and leaves getView to subclasses.
 * Every mutator changes mDataList and then calls notifyDataSetChanged so an attached list view
 * redraws. The layout id, the row-click flag and the context are fixed at construction for
 * subclasses to use when inflating and handling rows.
 */
package com.galnelia.yyb.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListViewAdapter<ViewHolder, Entity> extends BaseAdapter {
    protected List<Entity> mDataList = new ArrayList<>();
    protected int mItemResId;
    protected OnRefreshListener mListener;
    protected boolean mItemCanClick = false;
    protected Context mContext;

    public SimpleListViewAdapter(Context context, int resId, boolean isItemClick) {
        super();
        mContext = context;
        mItemResId = resId;
        mItemCanClick = isItemClick;
    }

    @Override
    public boolean isEnabled(int position) {
        // Enables or disables every row at once; the position is ignored.
        return mItemCanClick;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Entity getItem(int i) {
        return mDataList.get(i);
    }

    public List<Entity> getAllItem() {
        // Returns the live backing list, so edits made through it skip notifyDataSetChanged.
        return mDataList;
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the row id, so an item's id changes after an insert or removal
        // before it.
        return i;
    }

    /**
     * 提供初始化方法
     *
     * @param data
     */
    public void load(List<Entity> data) {
        // clear notifies once with an empty list before the new items arrive; a null list makes
        // the for-each in addItemList throw after the clear.
        clear();
        addItemList(data);
    }

    /**
     * 清空所有数据
     */
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();//通知界面更新数据
    }

    /**
     * 添加一个Item
     *
     * @param position
     * @param entityInfo
     */
    public void addItem(int position, Entity entityInfo) {
        // Follows List.add(int, E): position must lie from 0 to size inclusive, or
        // IndexOutOfBoundsException is thrown.
        mDataList.add(position, entityInfo);
        notifyDataSetChanged();
    }

    /**
     * 添加list
     *
     * @param data
     */
    public void addItemList(List<Entity> data) {
        for (Entity info : data) {
            mDataList.add(info);
            notifyDataSetChanged();
        }
    }

    /**
     * 移除一个Item
     *
     * @param position
     */
    public void removeItem(int position) {
        // Because the argument is an int, this removes by index, not by value.
        mDataList.remove(position);
        notifyDataSetChanged();
    }

    /**
     * 改变某一项Item内容
     *
     * @param position
     * @param entity
     */
    public void changeItem(int position, Entity entity) {
        mDataList.set(position, entity);
        notifyDataSetChanged();
    }

    /**
     * 设置刷新监听器
     *
     * @param listener
     */
    public void setRefreshListener(OnRefreshListener<Entity> listener) {
        this.mListener = listener;
    }

    public interface OnRefreshListener<Entity> {
        public void onRefreshView(String YYBM);
    }
}
