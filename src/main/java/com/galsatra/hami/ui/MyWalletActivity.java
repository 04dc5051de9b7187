/*
 * Shows the signed-in member's amount, points and two further point totals, and opens log or
 * message screens from each tile. initListeners shows a progress dialog and starts MemberLoadTask,
 * which reports back through onMemberLoaded. That callback closes the dialog and then either shows
 * a toast or stores the member app-wide and fills the four texts. initListeners relies on
 * progressHelper already being created in initListData.
 */
package com.galsatra.hami.ui;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsatra.hami.MyApplication;
import com.galsatra.hami.R;
import com.galsatra.hami.dao.MemberDao;
import com.galsatra.hami.entity.Member;
import com.galsatra.hami.model.MemberData;
import com.galsatra.hami.task.MemberLoadTask;
import com.galsatra.hami.ui.base.AbstractActivity;
import com.galsatra.hami.util.ProgressDialogHelper;

public class MyWalletActivity extends AbstractActivity implements View.OnClickListener,
        MemberLoadTask.OnMemberLoadListener {

    private TextView titleText;
    private TextView amountText;
    private TextView pointText;
    private TextView yangLaoText;
    private TextView guQuanText;
    private LinearLayout remittanceLayout;

    @Override
    protected void initVars() {
        setContentView(R.layout.my_wallet_layout);
    }

    @Override
    protected void initViews() {
        titleText = (TextView) findViewById(R.id.titleText);
        amountText = (TextView) findViewById(R.id.amount);
        pointText = (TextView) findViewById(R.id.point);
        yangLaoText = (TextView) findViewById(R.id.yang_lao);
        guQuanText = (TextView) findViewById(R.id.gu_quan);
        remittanceLayout = (LinearLayout) findViewById(R.id.remittance_recharges);
    }

    @Override
    protected void initListData() {
        titleText.setText(R.string.my_wallet);
        progressHelper = new ProgressDialogHelper(this);
    }

    /**
     * Appending "" turns each value into its string form for setText. The only caller is
     * onMemberLoaded, after a successful load.
     */
    private void showAmounts(Member member) {
        amountText.setText(member.getAmount() + "");
        pointText.setText(member.getPoints() + "");
        yangLaoText.setText(member.getYlPoint() + "");
        guQuanText.setText(member.getGqPoint() + "");
    }

    @Override
    protected void initListeners() {
        findViewById(R.id.cash_log).setOnClickListener(this);
        findViewById(R.id.sale_log).setOnClickListener(this);
        findViewById(R.id.point_log).setOnClickListener(this);
        findViewById(R.id.yanglao_layout).setOnClickListener(this);
        findViewById(R.id.qiquan_layout).setOnClickListener(this);
        remittanceLayout.setOnClickListener(this);

        // progressHelper is created in initListData, which must run before this. The dialog stays up
        // until onMemberLoaded.
        progressHelper.showProgress(R.string.loading);
        // A fresh MemberDao is built for each load, and this activity is the listener, so the
        // result arrives in onMemberLoaded.
        task = new MemberLoadTask(new MemberDao(appContext, preferences), this);
        task.execute();
    }

    // //////////////////////////////////////////////////////////////
    // onClick

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.cash_log:
                intent = new Intent(appContext, CashLogListActivity.class);
                // CashLogListActivity gets a comma-separated list of types in the "types" extra.
                // The sale log below reuses the same screen with a different list.
                intent.putExtra("types", "10,11");
                startActivity(intent);
                break;
            case R.id.remittance_recharges:
                startActivity(new Intent(appContext, RemittanceActivity.class));
                break;
            case R.id.sale_log:
                intent = new Intent(appContext, CashLogListActivity.class);
                intent.putExtra("types", "12,13,14");
                startActivity(intent);
                break;
            case R.id.point_log:
                openActivity(PointLogListActivity.class);
                break;
            case R.id.yanglao_layout:
                intent = new Intent(appContext, MsgActivity.class);
                // Both entries open MsgActivity, and only KEY_MSG_TYPE (pension or option) tells them
                // apart.
                intent.putExtra("KEY_MSG_TYPE", MSG_TYPE_PENSION);
                startActivity(intent);
                break;
            case R.id.qiquan_layout:
                intent = new Intent(appContext, MsgActivity.class);
                intent.putExtra("KEY_MSG_TYPE", MSG_TYPE_OPTION);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onMemberLoaded(MemberData result) {
        // The dialog is closed before the result is checked, so it closes on all three outcomes.
        progressHelper.dismissProgress();

        // A null result means no response and gives the connect_fail toast. A non-zero resCode
        // shows the server's message. In both cases the amount texts keep their earlier contents.
        if (result == null) {
            showResToast(R.string.connect_fail);
        } else if (result.getResCode() == 0) {
            Member member = result.getData().getData();
            // The loaded member is shared app-wide through MyApplication before its amounts are
            // shown.
            MyApplication.getInstance().setMember(member);
            showAmounts(member);
        } else {
            showToast(result.getResMsg());
        }
    }

}
