/*
 * Drives an ExpandableListView of refunds: each group row shows one refund's state, order number,
 * date, payment type, refund type and amount, and its children are the steps that refund went
 * through, each with a state and date. groupList and childList run in parallel, with
 * childList.get(i) holding the steps for groupList.get(i), so both need the same length and order
 * or child lookups fail or pair with the wrong refund. Child rows whose state text equals the
 * mypage_refund_10 string resource also show an extra icon.
 */
package com.lanreza.meimeida.core.mypage.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanreza.meimeida.R;
import com.lanreza.meimeida.core.mypage.data.Mypage_Refund_Child_data;
import com.lanreza.meimeida.core.mypage.data.Mypage_Refund_Main_data;

import java.util.ArrayList;

public class Mypage_Refund_Adapter implements ExpandableListAdapter{

    private Context mContext;

    private ArrayList<Mypage_Refund_Main_data> groupList = null;
    private ArrayList<ArrayList<Mypage_Refund_Child_data>> childList = null;
    /**
     * Shared between calls and reassigned on every bind; it only holds the holder of the row being
     * filled at that moment.
     */
    private ViewHolder holder;
    private ChildViewHolder childHolder;
    private LayoutInflater inflater = null;

    public Mypage_Refund_Adapter(Context $context
            , ArrayList<Mypage_Refund_Main_data> $groupList
            , ArrayList<ArrayList<Mypage_Refund_Child_data>> $childList){

        mContext = $context;
        groupList = $groupList;
        childList = $childList;

        inflater = LayoutInflater.from(mContext);
    }


    class ViewHolder{
        private TextView tvRefundState;
        private TextView tvOrderNo;
        private TextView tvRefundDate;
        private TextView tvPayType;
        private TextView tvRefundType;
        private TextView tvRefundPrice;
    }

    class ChildViewHolder{
        private ImageView ivRefundAbled;
        private TextView tvRefundState;
        private TextView tvStateDate;
    }

    /**
     * Registered observers are not kept, so nothing in this adapter notifies the list when
     * groupList or childList change.
     */
    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public Mypage_Refund_Main_data getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    /**
     * Ids are plain positions, which fits hasStableIds returning false: an id names a slot, not a
     * particular refund, and shifts when items are inserted or removed.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Mypage_Refund_Child_data getChild(int groupPosition, int childPosition) {
        return childList.get(groupPosition).get(childPosition);
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Reads the inner list at groupPosition, so a group with no matching entry in childList
        // throws here instead of reporting zero steps.
        return childList.get(groupPosition).size();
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

        if(cView == null){

            // Inflated against parent with attachToRoot false, so the layout's root parameters are
            // applied while the list still attaches the view itself.
            cView = inflater.inflate(R.layout.item_mypage_refund_main, parent, false);

            holder = new ViewHolder();

            holder.tvRefundState = (TextView)cView.findViewById(R.id.tvRefundState);
            holder.tvOrderNo = (TextView)cView.findViewById(R.id.tvOrderNo);
            holder.tvRefundDate = (TextView)cView.findViewById(R.id.tvRefundDate);
            holder.tvPayType = (TextView)cView.findViewById(R.id.tvPayType);
            holder.tvRefundType = (TextView)cView.findViewById(R.id.tvRefundType);
            holder.tvRefundPrice = (TextView)cView.findViewById(R.id.tvRefundPrice);

            cView.setTag(holder);

        }else{
            holder = (ViewHolder)cView.getTag();
        }


        // Each field re-reads the group through getGroup, a plain index into groupList, so the
        // position has to be below groupList's size.
        holder.tvRefundState.setText(getGroup(groupPosition).getRefundState());
        holder.tvOrderNo.setText(getGroup(groupPosition).getOrderNo());
        holder.tvRefundDate.setText(getGroup(groupPosition).getRefundDate());
        holder.tvPayType.setText(getGroup(groupPosition).getPayType());
        holder.tvRefundType.setText(getGroup(groupPosition).getRefundType());
        holder.tvRefundPrice.setText(getGroup(groupPosition).getRefundPrice());

        return cView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View cView, ViewGroup parent) {
        if(cView == null){
            cView = inflater.inflate(R.layout.item_mypage_refund_chiled, null);

            childHolder = new ChildViewHolder();

            childHolder.ivRefundAbled = (ImageView)cView.findViewById(R.id.ivRefundAbled);
            childHolder.tvRefundState = (TextView)cView.findViewById(R.id.tvRefundState);
            childHolder.tvStateDate = (TextView)cView.findViewById(R.id.tvStateDate);

            cView.setTag(childHolder);

        }else{
            childHolder = (ChildViewHolder)cView.getTag();
        }

        // Hidden first because a recycled child view may still show the icon from an earlier step;
        // it is made visible again only on a match below.
        childHolder.ivRefundAbled.setVisibility(View.GONE);

        // The comparison below calls equals on this step's state, so every child state has to be
        // non-null. For example, a step whose state text equals mypage_refund_10 gets the icon,
        // and any other text leaves it hidden.
        childHolder.tvRefundState.setText(getChild(groupPosition,childPosition).getRefundState());
        childHolder.tvStateDate.setText(getChild(groupPosition,childPosition).getRefundDate());

        //환불 진행 상태가 환불관련인 경우.
        //환불이 완료된 경우를 표시하는 아이콘이 보여야 한다.
        if(getChild(groupPosition,childPosition).getRefundState().equals(mContext.getString(R.string.mypage_refund_10))){
            childHolder.ivRefundAbled.setVisibility(View.VISIBLE);
        }


        return cView;
    }

    /**
     * Returning false means the list reports no selection or child click for step rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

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

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }
}
