/*
 * Supplies an ExpandableListView with coupon groups (price, title and expiry date), each of which
 * opens into rows of coupon info text. Group i's children are childList.get(i), so the two lists
 * must run in parallel. Group and child rows are inflated from fixed layouts and reused through
 * holders kept in the view tags. Ids are plain positions, and the interface methods that are not
 * needed are stubbed with constant returns or empty bodies.
 */
package com.lanreza.meimeida.core.mypage.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.data.Mypage_Coupon_Child_data;
import com.lanreza.meimeida.core.mypage.data.Mypage_Coupon_MainData;

import java.util.ArrayList;

public class Mypage_Coupon_Adapter implements ExpandableListAdapter {
    private Context mContext;
    private ViewHolder holder;
    private ChildViewHolder childHolder;

    /**
     * Parallel to childList: index i of each list describes the same coupon.
     */
    private ArrayList<Mypage_Coupon_MainData> groupList = null;
    /**
     * Needs at least one entry per group. A shorter list makes getChildrenCount and getChild throw
     * IndexOutOfBoundsException.
     */
    private ArrayList<ArrayList<Mypage_Coupon_Child_data>> childList = null;

    /**
     * Built from the constructor's context and used for both row layouts.
     */
    private LayoutInflater inflater = null;

    public Mypage_Coupon_Adapter(Context mContext, ArrayList<Mypage_Coupon_MainData> groupList, ArrayList<ArrayList<Mypage_Coupon_Child_data>> childList) {
        super();
        this.mContext = mContext;
        this.groupList = groupList;
        this.childList = childList;
        this.inflater = LayoutInflater.from(mContext);
    }

    /**
     * No observer is kept, so this adapter sends no data-change notices to the list view.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childList.get(groupPosition).size();
    }

    @Override
    public Mypage_Coupon_MainData getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Mypage_Coupon_Child_data getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group and child ids are just positions, which fits hasStableIds returning false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View cView, ViewGroup parent) {
        if (cView == null) {
            // Inflated against parent without attaching, so the root layout's params are resolved
            // for the list.
            cView = inflater.inflate(R.layout.item_mypage_coupon_main, parent, false);
            holder = new ViewHolder();
            holder.tvCouponPrice = (TextView) cView.findViewById(R.id.tvCouponPrice);
            holder.tvTitle = (TextView) cView.findViewById(R.id.tvtitle);
            holder.tvExpiryDate = (TextView) cView.findViewById(R.id.tvExpiryDate);

            holder.btnCouponInfo = (LinearLayout) cView.findViewById(R.id.btnCouponInfo);
            holder.ivCouponArrow = (ImageView) cView.findViewById(R.id.ivCouponArrow);

            cView.setTag(holder);
        } else {
            holder = (ViewHolder) cView.getTag();
        }

        // Each text comes from the group object at groupPosition; the arrow and info views are
        // looked up but not changed here.
        holder.tvCouponPrice.setText(getGroup(groupPosition).getCouponPrice());
        holder.tvTitle.setText(getGroup(groupPosition).getTitle());
        holder.tvExpiryDate.setText(getGroup(groupPosition).getExpiryDate());

        return cView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View cView, ViewGroup parent) {
        if (cView == null) {
            // Inflated with a null root, so the child layout's root layout params are not resolved
            // against a parent.
            cView = inflater.inflate(R.layout.item_mypage_coupon_child, null);
            childHolder = new ChildViewHolder();
            childHolder.tvCouponInfo = (TextView) cView.findViewById(R.id.tvCouponInfo);

            cView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) cView.getTag();
        }

        // For example, groupPosition 1 and childPosition 0 show childList.get(1).get(0)'s coupon
        // info.
        childHolder.tvCouponInfo.setText(getChild(groupPosition, childPosition).getCouponInfo());

        return cView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows cannot be selected or clicked.
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    /**
     * Reports non-empty even when groupList has no entries.
     */
    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    /**
     * Every combined child id and group id is 0, so these ids do not tell rows apart.
     */
    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }

    /**
     * Lives in the group view's tag; btnCouponInfo and ivCouponArrow are looked up along with the
     * text views.
     */
    class ViewHolder {
        private TextView tvCouponPrice;  //*쿠폰금액
        private TextView tvTitle; //*쿠폰이름
        private TextView tvExpiryDate;       //*쿠폰 유효기간 TexView
        private LinearLayout btnCouponInfo;   //*쿠폰정보 보는 버튼
        private ImageView ivCouponArrow;    //*화살표
    }

    class ChildViewHolder {
        private TextView tvCouponInfo; //*쿠폰 정보 TextView
    }
}
