/*
 * Drives a points-redemption screen with four pages: a pull-to-refresh gift list and three
 * counters that turn points into credits, teacher fee or coupons. buildViews inflates the pages
 * and wires every widget back to this object, so it must run before any click or result is
 * handled. Results from background tasks arrive through handleResult, keyed by a method code; it
 * stores the exchange rates and fills or extends the gift list. The refresh and load-more
 * listeners share pageNo with handleResult to choose between replacing and appending. Each
 * counter's plus and minus taps recompute the needed points and enable or disable its convert
 * button, and a convert tap starts a ConvertRequest thread plus a GiftLogTask.
 */
package com.zentaria.istudy.parser;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.ralnetia.pulltorefreshlistview.PullRefreshAndLoadMoreListView;
import com.zentaria.istudy.PresentDetial;
import com.zentaria.istudy.R;
import com.zentaria.istudy.adapter.PresentAdapter;
import com.zentaria.istudy.model.OtherGift;
import com.zentaria.istudy.model.PresentItem;
import com.zentaria.istudy.model.ValueHolder;
import com.zentaria.istudy.task.GiftInfoTask;
import com.zentaria.istudy.task.GiftLogTask;
import com.zentaria.istudy.task.TrackLogTask;
import com.zentaria.istudy.utilities.DeviceInfo;
import com.zentaria.istudy.utilities.UserPreferences;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * One object acts as click, item-click and item-selected listener for every page; onClick tells
 * the widgets apart only by view id.
 */
public final class IntegraConvertView implements View.OnClickListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener {
    PullRefreshAndLoadMoreListView presentList;
    public PresentAdapter presentAdapter;
    /**
     * Backing list of the gift adapter; handleResult replaces it on page 1 and appends to it on
     * later pages.
     */
    ArrayList presentItems;
    ArrayList couponList;
    GiftInfoTask presentListTask;
    GiftLogTask convertTask;
    TrackLogTask actionLogTask;
    View presentView;
    View scoreView;
    View teacherView;
    View couponsView;
    PopupWindow scoreTypePopup;
    /**
     * Member key sent with every request; when it is empty, the refresh and load-more listeners
     * fill it from the login session before requesting.
     */
    String memberId = "";
    /**
     * Points per unit for each conversion, set by handleResult case 98; they stay 0 until then, so
     * every total computed before the rates arrive is 0.
     */
    int scoreUnitIntegra = 0;
    int teacherUnitIntegra = 0;
    private int unitMoney;
    private int unitIntegra;
    int pageIndex = 0;
    /**
     * Page being requested, starting at 1; handleResult treats page 1 as a replacement and any
     * other page as an append.
     */
    int pageNo = 1;
    /**
     * Counters for the three conversion pages; minus taps clamp them at 0, plus taps have no upper
     * limit.
     */
    private int scoreCount = 0;
    private int teacherCount = 0;
    private int couponsCount = 0;
    Context context;
    LayoutInflater inflater;
    /**
     * Index into presentItems of the gift last opened from the list.
     */
    public int selectedPosition;
    UserPreferences userSession = new UserPreferences();
    /**
     * Both list listeners keep a reference to this object and write pageNo, memberId and
     * presentListTask on it.
     */
    private com.ralnetia.pulltorefreshlistview.i refreshListener =
            new PresentRefreshListener(this);
    private com.ralnetia.pulltorefreshlistview.f loadMoreListener =
            new PresentLoadMoreListener(this);
    @SuppressLint("HandlerLeak")
    Handler handler = new ConvertResultHandler(this);
    TextView scoreCountText;
    TextView scoreIntegraText;
    ImageView scorePlusView;
    ImageView scoreMinusView;
    Button scoreConvertButton;
    TextView teacherScoreText;
    TextView teacherIntegraText;
    ImageView teacherPlusView;
    ImageView teacherMinusView;
    Button teacherConvertButton;
    TextView couponsCountText;
    ImageView couponsPlusView;
    ImageView couponsMinusView;
    TextView moneyText;
    TextView couponsIntegraText;
    Button couponsConvertButton;
    TextView scoreTypeText;
    /**
     * Its text is the credit type code sent with a credit conversion; while it is empty, a credit
     * convert tap is refused.
     */
    TextView scoreTypeCode;
    LinearLayout scoreTypeLayout;
    private View scoreTypeView;
    ListView scoreTypeList;

    /**
     * Stores only the context, inflater and member key; no widget exists until buildViews runs, so
     * clicks and results before that would reach null fields.
     */
    public IntegraConvertView(Context context, LayoutInflater inflater, String key) {
        this.context = context;
        this.inflater = inflater;
        this.memberId = key;
    }

    /**
     * Inflates the four pages, keeps their widgets in fields and registers this object as their
     * listener; the returned list holds the pages in the order gifts, credits, teacher fee,
     * coupons.
     */
    public final ArrayList buildViews() {
        ArrayList list = new ArrayList();

        presentView = inflater.inflate(R.layout.integra_convert_present, null);
        // Starts the gift list empty so it is never null before the first page arrives.
        presentItems = new ArrayList();
        presentList = (PullRefreshAndLoadMoreListView) this.presentView
                .findViewById(R.id.list_present);
        presentList.setOnItemClickListener(this);
        presentList.a(loadMoreListener);
        presentList.a(refreshListener);
        View view = presentView;

        scoreView = inflater.inflate(R.layout.integra_convert_score, null);
        scorePlusView = (ImageView) scoreView.findViewById(R.id.img_score_plus);
        scorePlusView.setOnClickListener(this);
        scoreMinusView = (ImageView) scoreView.findViewById(R.id.img_score_min);
        scoreMinusView.setOnClickListener(this);
        scoreCountText = (TextView) scoreView.findViewById(R.id.txt_score);
        scoreIntegraText = (TextView) scoreView.findViewById(R.id.txt_score_integra);
        scoreConvertButton = (Button) scoreView.findViewById(R.id.btn_score_convert);
        scoreConvertButton.setOnClickListener(this);
        // Tapping the credit type row opens the type popup built in onClick.
        scoreTypeLayout = (LinearLayout) scoreView.findViewById(R.id.ll_Score_type);
        scoreTypeLayout.setOnClickListener(this);
        scoreTypeText = (TextView) scoreView.findViewById(R.id.tv_Scoretype_show);
        scoreTypeCode = (TextView) scoreView.findViewById(R.id.tv_Scoretype_code);
        View view2 = scoreView;

        teacherView = inflater.inflate(R.layout.integra_convert_teacherfee, null);
        teacherPlusView = (ImageView) teacherView.findViewById(R.id.img_teacher_plus);
        teacherPlusView.setOnClickListener(this);
        teacherMinusView = (ImageView) teacherView.findViewById(R.id.img_teacher_min);
        teacherMinusView.setOnClickListener(this);
        teacherScoreText = (TextView) teacherView.findViewById(R.id.txt_teacher_score);
        teacherIntegraText = (TextView) teacherView.findViewById(R.id.txt_teacher_integra);
        teacherConvertButton = (Button) teacherView.findViewById(R.id.btn_teacher_convert);
        teacherConvertButton.setOnClickListener(this);
        View view3 = teacherView;

        couponsView = inflater.inflate(R.layout.integra_convert_coupons, null);
        couponsConvertButton = (Button) couponsView
                .findViewById(R.id.btn_coupons_convert);
        couponsConvertButton.setOnClickListener(this);
        couponsCountText = (TextView) couponsView
                .findViewById(R.id.txt_coupons_score);
        couponsPlusView = (ImageView) couponsView
                .findViewById(R.id.img_coupons_plus);
        couponsPlusView.setOnClickListener(this);
        couponsMinusView = (ImageView) couponsView
                .findViewById(R.id.img_coupons_min);
        couponsMinusView.setOnClickListener(this);
        moneyText = (TextView) couponsView.findViewById(R.id.txt_convert_money);
        couponsIntegraText = (TextView) couponsView
                .findViewById(R.id.txt_convert_integra);
        View view4 = couponsView;

        // The order of these adds is the order the caller receives the pages in.
        list.add(view);
        list.add(view2);
        list.add(view3);
        list.add(view4);

        return list;
    }

    /**
     * Applies a finished background result; method selects how the list is read, and codes other
     * than 98 and 99 fall through the switch with no effect.
     */
    public final void handleResult(ArrayList result, int method) {
        switch (method) {
            // exchange rates for credits, teacher fee and coupons
            case 98:
                // An empty result keeps the previous rates. Each rate string goes through
                // Integer.parseInt, so a non-numeric value throws NumberFormatException and the
                // rates after it are not set.
                if (result.size() > 0) {
                    OtherGift gift = (OtherGift) result.get(0);
                    scoreUnitIntegra = Integer.parseInt(gift.getScoreIntegra());
                    teacherUnitIntegra = Integer.parseInt(gift.getTeacherIntegra());
                    unitMoney = Integer.parseInt(gift.getCouponMoney());
                    unitIntegra = Integer.parseInt(gift.getCouponIntegra());
                    // Only the coupon page shows unit values here; the credit and teacher totals
                    // are written on their next plus or minus tap.
                    moneyText.setText(String.valueOf(unitMoney) + "元");
                    couponsIntegraText.setText(String.valueOf(unitIntegra)
                            + "积分");
                }

                break;
            // one page of the gift list
            case 99:
                // Pages hold 10 items, the size both list listeners request: a page of 7 items
                // passes false, a full page of 10 passes true.
                if (result.size() == 0 || result.size() < 10) {
                    presentList.a(false);
                } else {
                    presentList.a(true);
                }
                // Page 1, from the first load or a refresh, makes the result itself the backing
                // list and builds a new adapter over it; any later page is copied onto the
                // existing list and the adapter is notified.
                if (pageNo == 1) {
                    presentItems = result;
                    presentAdapter = new PresentAdapter(context, presentItems);
                    presentList.setAdapter(presentAdapter);
                    presentList.b();
                } else {
                    // Appending needs presentAdapter, which exists once a page-1 result has been
                    // handled.
                    for (Iterator iterator = result.iterator(); iterator
                            .hasNext(); ) {
                        Object inner = iterator.next();
                        presentItems.add(inner);
                    }
                    presentAdapter.notifyDataSetChanged();
                    presentList.a();
                }
        }
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            // Clamps at 0, then checks couponsCount * unitIntegra against
            // UserPreferences.stateCode: with 3 coupons at 50 points, a total of 150 above that
            // value greys the button and makes it unclickable, and 150 or less restores it.
            case R.id.img_coupons_min:
                couponsCount--;
                if (couponsCount < 0) {
                    couponsCount = 0;
                }
                if (couponsCount * unitIntegra > UserPreferences.stateCode) {
                    couponsConvertButton
                            .setBackgroundResource(R.drawable.convert_btn_unclick);
                    couponsConvertButton.setClickable(false);
                } else {
                    couponsConvertButton
                            .setBackgroundResource(R.drawable.btn_convert);
                    couponsConvertButton.setClickable(true);
                }
                // The coupon page shows only the count; its points label keeps the unit rate
                // written by handleResult.
                couponsCountText.setText(new StringBuilder()
                        .append(couponsCount).toString());

                break;
            // Same check as the minus case, with no upper limit on the count.
            case R.id.img_coupons_plus:
                couponsCount++;
                if (couponsCount * unitIntegra > UserPreferences.stateCode) {
                    couponsConvertButton
                            .setBackgroundResource(R.drawable.convert_btn_unclick);
                    couponsConvertButton.setClickable(false);
                } else {
                    couponsConvertButton
                            .setBackgroundResource(R.drawable.btn_convert);
                    couponsConvertButton.setClickable(true);
                }
                couponsCountText.setText(new StringBuilder()
                        .append(couponsCount).toString());

                break;
            case R.id.btn_coupons_convert:
                // A zero count only shows a toast, and the button stays clickable.
                if (couponsCount == 0) {
                    Toast.makeText(context,
                            context.getString(R.string.count_notnull), Toast.LENGTH_LONG).show();
                } else {
                    // The button is disabled first so further taps do not start a second request.
                    // The points sent are unitIntegra times the count, for example 50 × 3 gives
                    // "150", with the count read back from its text view; ConvertRequest gets type
                    // "D" and GiftLogTask type "2".
                    couponsConvertButton.setClickable(false);
                    new Thread(new ConvertRequest(this, memberId,
                            String.valueOf(unitIntegra * couponsCount), "D",
                            "代金券兑换", couponsCountText.getText().toString(), "D"))
                            .start();
                    convertTask = new GiftLogTask(context, memberId, "2", "",
                            couponsCountText
                                    .getText().toString());
                    convertTask.execute(new Void[0]);
                }

                break;
            // A new view and popup are created on every tap.
            case R.id.ll_Score_type:
                // The popup is shown before its list is set up; the linTime section of the
                // inflated layout is hidden, and MaxTypeRequest starts on a new thread only after
                // the list's item listener is attached.
                scoreTypeView = inflater.inflate(
                        R.layout.person_score_datesearch, null);
                scoreTypePopup = new PopupWindow(scoreTypeView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                scoreTypePopup.setFocusable(true);
                // A non-null background together with setFocusable lets a touch outside the popup
                // dismiss it on older Android versions.
                scoreTypePopup.setBackgroundDrawable(new BitmapDrawable());
                scoreTypePopup.showAsDropDown(scoreTypeLayout, 0, 0);
                LinearLayout inner = (LinearLayout) scoreTypeView
                        .findViewById(R.id.linTime);
                inner.setVisibility(View.GONE);
                scoreTypeList = (ListView) scoreTypeView
                        .findViewById(R.id.lv_scoredate);
                scoreTypeList.setOnItemClickListener(new SpinnerItemClickListener(this));
                new Thread(new MaxTypeRequest(this)).start();

                break;
            // Clamps at 0, writes the count and its points total, for example 4 × 25 = 100, then
            // greys and disables the button when UserPreferences.stateCode is below that total.
            case R.id.img_score_min:
                scoreCount--;
                if (scoreCount < 0) {
                    scoreCount = 0;
                }
                scoreCountText.setText(new StringBuilder().append(scoreCount)
                        .toString());
                scoreIntegraText.setText(new StringBuilder().append(
                        scoreUnitIntegra * scoreCount).toString());
                if (UserPreferences.stateCode < scoreUnitIntegra * scoreCount) {
                    scoreConvertButton
                            .setBackgroundResource(R.drawable.convert_btn_unclick);
                    scoreConvertButton.setClickable(false);
                } else {
                    scoreConvertButton
                            .setBackgroundResource(R.drawable.btn_convert);
                    scoreConvertButton.setClickable(true);
                }

                break;
            // Same steps as the minus case; only the lower clamp is not needed.
            case R.id.img_score_plus:
                scoreCount++;
                scoreCountText.setText(new StringBuilder().append(scoreCount)
                        .toString());
                scoreIntegraText.setText(new StringBuilder().append(
                        scoreUnitIntegra * scoreCount).toString());
                if (UserPreferences.stateCode < scoreUnitIntegra * scoreCount) {
                    scoreConvertButton
                            .setBackgroundResource(R.drawable.convert_btn_unclick);
                    scoreConvertButton.setClickable(false);
                } else {
                    scoreConvertButton
                            .setBackgroundResource(R.drawable.btn_convert);
                    scoreConvertButton.setClickable(true);
                }

                break;
            case R.id.btn_score_convert:
                // Checks run in order: a zero count first, then an empty credit type code, which
                // returns early. The points sent are the text last written by the plus or minus
                // handlers, not recomputed here; ConvertRequest gets the type code as its label
                // and "B", and GiftLogTask gets type "0".
                if (scoreCount == 0) {
                    Toast.makeText(context,
                            context.getString(R.string.count_notnull), Toast.LENGTH_LONG).show();
                } else if (scoreTypeCode.getText().toString().equals("")) {
                    Toast.makeText(context, "学分类别不能为空！", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    scoreConvertButton.setClickable(false);
                    new Thread(new ConvertRequest(this, memberId,
                            scoreIntegraText.getText().toString(), "D",
                            scoreTypeCode
                                    .getText().toString(),
                            scoreCountText.getText().toString(), "B"))
                            .start();
                    convertTask = new GiftLogTask(context, memberId, "0", "",
                            scoreCountText
                                    .getText().toString());
                    convertTask.execute(new Void[0]);
                }

                break;
            // Works like the credit counter, but the total is compared with
            // UserPreferences.retryCount instead of stateCode.
            case R.id.img_teacher_min:
                teacherCount--;
                if (teacherCount < 0) {
                    teacherCount = 0;
                }
                teacherScoreText.setText(new StringBuilder().append(
                        teacherCount).toString());
                teacherIntegraText.setText(new StringBuilder().append(
                        teacherUnitIntegra * teacherCount).toString());
                if (UserPreferences.retryCount < teacherUnitIntegra
                        * teacherCount) {
                    teacherConvertButton
                            .setBackgroundResource(R.drawable.convert_btn_unclick);
                    teacherConvertButton.setClickable(false);
                } else {
                    teacherConvertButton
                            .setBackgroundResource(R.drawable.btn_convert);
                    teacherConvertButton.setClickable(true);
                }

                break;
            case R.id.img_teacher_plus:
                teacherCount++;
                teacherScoreText.setText(new StringBuilder().append(
                        teacherCount).toString());
                teacherIntegraText.setText(new StringBuilder().append(
                        teacherUnitIntegra * teacherCount).toString());
                if (UserPreferences.retryCount < teacherUnitIntegra
                        * teacherCount) {
                    teacherConvertButton
                            .setBackgroundResource(R.drawable.convert_btn_unclick);
                    teacherConvertButton.setClickable(false);
                } else {
                    teacherConvertButton
                            .setBackgroundResource(R.drawable.btn_convert);
                    teacherConvertButton.setClickable(true);
                }

                break;
            // Works like the credit convert without a type check: it sends the teacher total with
            // "C" and logs with GiftLogTask type "1".
            case R.id.btn_teacher_convert:
                if (teacherCount == 0) {
                    Toast.makeText(context,
                            context.getString(R.string.count_notnull), Toast.LENGTH_LONG).show();
                } else {
                    teacherConvertButton.setClickable(false);
                    new Thread(new ConvertRequest(this, memberId,
                            teacherIntegraText.getText().toString(), "D",
                            "讲师费兑换",
                            teacherScoreText.getText().toString(), "C"))
                            .start();
                    convertTask = new GiftLogTask(context, memberId, "1", "",
                            teacherScoreText
                                    .getText().toString());
                    convertTask.execute(new Void[0]);
                }

                break;
        }
    }

    /**
     * itemId is used as the index into presentItems, so it has to match the row's position in that
     * list; an itemId of -1 is ignored.
     */
    @Override
    public final void onItemClick(AdapterView parent, View view, int id,
                                  long itemId) {
        if (itemId != -1L) {
            PresentItem item = (PresentItem) presentItems.get((int) itemId);
            // A gift flagged "Y" only shows a toast. Any other gift records selectedPosition, logs
            // an "Enter" event with the current time as both times, and opens PresentDetial with
            // the gift id under the "ID" extra.
            if (item.getExchangeFlag().equals("Y")) {
                Toast.makeText(context, "已兑换过，不可重复兑换！", Toast.LENGTH_LONG)
                        .show();
            } else {
                Intent intent = new Intent(context, PresentDetial.class);
                intent.putExtra("ID", item.getId());
                selectedPosition = (int) itemId;
                actionLogTask = new TrackLogTask(context, memberId, "我的--我的积分--积分兑换--小礼品--小礼品详情", item.getId(), "Enter", DeviceInfo.getCurrentTime(), DeviceInfo.getCurrentTime());
                actionLogTask.execute(new Void[0]);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Only selections from list_coupons are handled. The entry at the selected position gives
     * needCount through Integer.valueOf, which throws NumberFormatException on non-numeric text;
     * the row's minus, plus and convert widgets then get listeners bound to that row and entry.
     */
    @Override
    public final void onItemSelected(AdapterView parent, View view, int id,
                                     long itemId) {
        switch (parent.getId()) {
            case R.id.list_coupons:
                ValueHolder entry = (ValueHolder) couponList.get(id);
                int needCount = Integer.valueOf(entry.getText());
                TextView countText = (TextView) view
                        .findViewById(R.id.txt_score);
                Button button = (Button) view.findViewById(R.id.btn_convert);
                ImageView minusView = (ImageView) view
                        .findViewById(R.id.img_coupons_min);
                ImageView plusView = (ImageView) view
                        .findViewById(R.id.img_coupons_plus);
                minusView.setOnClickListener(new ConvertMinusListener(this,
                        countText, needCount, button));
                plusView.setOnClickListener(new ConvertPlusListener(this,
                        countText, needCount, button));
                button.setOnClickListener(new ConvertClickListener(this,
                        countText, entry));
        }
    }

    @Override
    public final void onNothingSelected(AdapterView parent) {
    }
}
