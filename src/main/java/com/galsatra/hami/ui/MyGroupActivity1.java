package com.galsatra.hami.ui;

import android.os.AsyncTask;
import android.view.View;

import com.galsatra.hami.R;
import com.galsatra.hami.adapter.GroupAdapter;
import com.galsatra.hami.adapter.MemberExpandableAdapter;
import com.galsatra.hami.adapter.base.AbstractBaseAdapter;
import com.galsatra.hami.dao.MemberDao;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.model.ListMemberData;
import com.galsatra.hami.ui.base.LoadBaseActivity;
import com.galsatra.hami.widget.ExpandableXListView;

import java.util.List;

/**
 * Shows the current user's group either as a flat list (listHelper) or as a tree (treeListView);
 * showResult picks one per result using hasOtherReferee.
 */
@Deprecated
public class MyGroupActivity1 extends LoadBaseActivity<Member> implements View.OnClickListener {

    private ExpandableXListView treeListView;// 树状列表
    private MemberExpandableAdapter treeAdapter;
    private MemberDao memberDao;

    @Override
    protected void initVars() {
        setContentView(R.layout.my_group_layout);
    }

    @Override
    protected void initViews() {
        super.initViews();
        treeListView = (ExpandableXListView) findViewById(R.id.expandableXListView);
    }

    @Override
    protected void initListData() {
        super.initListData();

        titleText.setText(R.string.my_group);
        memberDao = new MemberDao(appContext, preferences);
        final String mobile = preferences.getString("KEY_MOBILE", "");
        treeAdapter = new MemberExpandableAdapter(appContext, mobile);
        treeListView.setAdapter(treeAdapter);
    }

    @Override
    protected void initListeners() {
        // Pull-to-refresh is on and load-more is off for both lists. Both report to listHelper, so
        // a pull on either one runs loadData again.
        listHelper.setPullEnabled(true, false);

        treeListView.setPullRefreshEnable(true);
        treeListView.setPullLoadEnable(false);

        treeListView.setXListViewListener(listHelper);
        // Both lists open the tapped member with the same listener; only one of them is shown for a
        // given result.
        MemberClickListener memberClickListener = new MemberClickListener(this);
        listHelper.listView.setOnItemClickListener(memberClickListener);
        treeListView.setOnItemClickListener(memberClickListener);

        listHelper.errorButton.setOnClickListener(this);

        resetListView();
    }

    // True when some member was not referred by the current user, so the tree view is needed
    private boolean hasOtherReferee(List<Member> list) {
        // The first member whose referee differs from the stored mobile returns true at once. An
        // empty list returns false.
        final String mobile = preferences.getString("KEY_MOBILE", "");
        for (Member m : list) {
            if (!mobile.equals(m.getReferee())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The tree is hidden before every load, so it becomes visible only when showResult picks it.
     */
    private void resetListView() {
        treeListView.setVisibility(View.GONE);
        listHelper.showLoading();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.loading_error_btn:
                resetListView();
                break;
            default:
                break;
        }
    }

    // ///////////////////////////////////////////////////////
    // Load Task

    @Override
    public void loadData() {
        task = new GroupMembersTask();
        task.execute();
    }

    @Override
    public AbstractBaseAdapter getAdapter() {
        // Adapter for the flat list only; the tree keeps its own treeAdapter field.
        return new GroupAdapter(appContext);
    }

    private class GroupMembersTask extends AsyncTask<Object, Object, ListMemberData> {

        @Override
        protected ListMemberData doInBackground(Object... params) {
            return queryMembers(params);
        }

        @Override
        protected void onPostExecute(ListMemberData result) {
            showResult(result);
        }

        protected ListMemberData queryMembers(Object... params) {
            return memberDao.listMembers(false);
        }

        protected void showResult(ListMemberData result) {
            // Either list may have started the refresh, so both stop theirs.
            listHelper.listView.stopRefresh();
            listHelper.listView.stopLoadMore();

            treeListView.stopRefresh();
            treeListView.stopLoadMore();

            listHelper.loadingLayout.setVisibility(View.GONE);

            // A null result and a non-zero code both show the error layout. A null or empty member
            // list shows the empty text instead.
            if (result != null && result.getResCode() == 0) {
                List<Member> list = result.getData().getData();
                if ((list != null) && !list.isEmpty()) {
                    if (hasOtherReferee(list)) {
                        treeAdapter.setMembers(list);
                        treeAdapter.notifyDataSetChanged();
                        treeListView.setVisibility(View.VISIBLE);
                        listHelper.listView.setVisibility(View.GONE);
                    } else {
                        listHelper.adapter.setItems(list);
                        listHelper.adapter.notifyDataSetChanged();
                        listHelper.listView.setVisibility(View.VISIBLE);
                        treeListView.setVisibility(View.GONE);
                    }
                } else {
                    listHelper.emptyTip.setText(R.string.group_empty);
                    listHelper.emptyLayout.setVisibility(View.VISIBLE);
                }
            } else {
                listHelper.errorLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
