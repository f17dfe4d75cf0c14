/*
 * Shows an untitled dialog with a title image, text and a list from DrawerAdapter, stretched to
 * full height inside a scroll view and then scrolled back to the top. The bottom button dismisses
 * the dialog, and when the instance was built with openItems it first saves the unread category
 * and opens the horizontal content fragment on the host activity. Repeated taps on the image start
 * an inventory query through the host activity's IabHelper, which then consumes the purchase and
 * stores a flag.
 */
package com.garvirio.samajaengine.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.garvirio.samajaengine.SamajaApplication;
import com.garvirio.samajaengine.billing.IabHelper;
import com.garvirio.samajaengine.billing.Purchase;
import com.garvirio.samajaengine.dataStructures.Category;
import com.garvirio.samajaengine.dataStructures.ListType;
import com.garvirio.samajaengine.tools.DrawerAdapter;
import com.garvirio.samajaengine.tools.Logger;
import com.rj.itemengine.R;

import timber.log.Timber;

public class AboutFragment extends BaseDialogFragment {

    private static final int CLICKS_TO_CONSUME_PURCHASE = 20;

    /**
     * Set only through newInstance as a plain field, not through fragment arguments.
     */
    private boolean openItems;
    private int clicksCount;
    private boolean consumed;

    @BindView(R.id.imageView) ImageView imageView;
    @BindView(R.id.textView) TextView textView;
    @BindView(R.id.list) ListView drawerListView;
    @BindView(R.id.bt_cancel) Button cancelBt;
    @BindView(R.id.scrollView) View scrollView;

    private Unbinder unbinder;

    public static AboutFragment newInstance() {
        return newInstance(false);
    }

    public static AboutFragment newInstance(boolean openItems) {
        AboutFragment aboutFragment = new AboutFragment();
        aboutFragment.openItems = openItems;
        return aboutFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_about, container, false);
        unbinder = ButterKnife.bind(this, view);

        imageView.setImageResource(R.drawable.title);
        textView.setText(R.string.about_text);

        drawerListView.setAdapter(new DrawerAdapter(getActivity(), ListType.ABOUT_LIST, SamajaApplication.getItemsHolder(getActivity())));
        // The list is given the combined height of all its rows so the outer scroll view scrolls
        // it, rather than the list scrolling on its own.
        setListViewHeightBasedOnChildren(drawerListView);

        cancelBt.setText(R.string.read_items);

        // Delayed 100 ms so the scroll runs after the first layout pass; the null check covers the
        // view having been unbound in the meantime.
        new Handler().postDelayed(() -> {
            if(scrollView != null) scrollView.scrollTo(0, 0);
        }, 100);

        return view;
    }

    @OnClick(R.id.bt_cancel) void onCancelClicked() {
        // The host must be a BaseActivity or the cast throws.
        if(openItems) {
            BaseActivity activity = (BaseActivity) getActivity();
            SamajaApplication.saveCurrentCategory(getActivity(), Category.UNREAD);
            activity.openFragment(ContentFragmentHorizontal.newInstance());
        }
        dismiss();
    }

    // Hidden trigger: enough taps on the logo consume the purchase
    @OnClick(R.id.imageView) void onLogoClick() {
        // Example: taps 1 to 20 raise clicksCount from 0 to 20, and the 21st tap sees 20 and
        // consumes. Once consumed is set, every further tap lands in the else branch and consumes
        // again.
        if(clicksCount < CLICKS_TO_CONSUME_PURCHASE && !consumed) clicksCount++;
        else {
            consumePurchase();
            consumed = true;
        }
    }

    private void consumePurchase() {
        Toast.makeText(getActivity(), "Consuming", Toast.LENGTH_SHORT).show();
        final IabHelper inAppHelper = ((BaseActivity)getActivity()).inAppHelper;
        // Runs when the query answers. A failure is only logged. Otherwise the flag is written
        // whether or not a purchase with that id exists, and the consume result is not inspected.
        IabHelper.QueryInventoryFinishedListener mGotInventoryListener = (result, inventory) -> {
            if (result.isFailure()) Logger.log("Failed to query inventory: " + result);
            else {
                Purchase premiumPurchase = inventory.getPurchase("remove_ads");
                if (premiumPurchase != null) {
                    inAppHelper.consumeAsync(premiumPurchase, (purchase, result1) -> purchaseConsumed());
                } else purchaseConsumed();
            }
        };

        try {
            // Exceptions from either call are logged by Timber and swallowed, so a failed start
            // means no callback runs and no flag is written.
            if (inAppHelper != null) inAppHelper.flagEndAsync();
            inAppHelper.queryInventoryAsync(mGotInventoryListener);
        } catch (Exception e) {
            Timber.e(e);
        }
    }

    private void purchaseConsumed() {
        SamajaApplication.getStorageManager(getActivity()).saveBoolean("ads", true);
        Toast.makeText(getActivity(), "Purchase consumed", Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns early when there is no adapter. Otherwise each row is built and measured with no
     * size limit, and the list's layout height becomes the rows plus the dividers between them.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        int count = listAdapter.getCount();
        for (int i = 0; i < count; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            //noinspection ConstantConditions
            if(listItem != null) {
                listItem.measure(0, 0);
                totalHeight += listItem.getMeasuredHeight();
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        //noinspection ConstantConditions
        if(params != null) {
            // count rows have count - 1 dividers between them; three 48 px rows with a 2 px
            // divider give 144 + 4 = 148.
            params.height = totalHeight + (listView.getDividerHeight() * (count - 1));
            listView.setLayoutParams(params);
        }
        listView.requestLayout();
    }

    @Override
    public void onDestroyView() {
        // Releases the view bindings. ButterKnife nulls the bound fields, which is what the
        // delayed scroll checks for.
        unbinder.unbind();
        super.onDestroyView();
    }

}
