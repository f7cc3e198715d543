/*
 * Shows the store's in-app products in a list and lets the user buy one. Unless
 * MessageDialog.isBlocked returns true, onCreate registers the activity as BillingManager's
 * inventory listener, starts the purchase and product queries, and shows a progress dialog that
 * cannot be cancelled. When the product query succeeds, the list is refilled from
 * BillingManager.skuDetailsList on the main thread and the dialog closes. Each row checks a
 * shared-preferences flag and BillingManager.ownedSkus to decide whether its buy button shows.
 * onDestroy clears the listener.
 */
package info.thana.thaidictchinese.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.SkuDetails;

import info.thana.thaidictchinese.App;
import info.thana.thaidictchinese.R;

import java.util.ArrayList;
import java.util.List;

import app.base.BaseActivity;
import app.billing.BillingManager;
import app.billing.WordViewHolder;
import app.data.DictionaryRepository;
import app.dialog.MessageDialog;

public class UpgradeActivity extends BaseActivity implements BillingManager.InventoryCallback
{
	ListView listView;
	UpgradeAdapter adapter;
	/**
	 * Backing list that the adapter holds by reference, so it must be refilled in place and not
	 * replaced.
	 */
	List<SkuDetails> skuDetails;
	ProgressDialog progressDialog;
	LinearLayout container;
	TextView subtitleView;
	
	/**
	 * Product id taken from the "kid" extra; the row with the same id gets a prefix on its title.
	 * onCreate turns a missing extra into the empty string, so later equals calls never see null.
	 */
	protected String kid;

	/**
	 * The constructor casts the context to UpgradeActivity, so this adapter only works inside this
	 * activity; button clicks go back to its purchase method.
	 */
	private static class UpgradeAdapter extends ArrayAdapter<SkuDetails>
	{
		private final UpgradeActivity activity;
		private final int layoutResId;
		private final List<SkuDetails> items;
		
		public UpgradeAdapter(Context context, int textViewResourceId, List<SkuDetails> keys)
		{
			super(context, textViewResourceId, keys);
			this.activity = (UpgradeActivity) context;
			this.layoutResId = textViewResourceId;
			this.items = keys;
		}
		
		/**
		 * The button's tag holds the SkuDetails that was bound when the row was inflated.
		 */
		private void onButtonClick(View v)
		{
			activity.purchase((SkuDetails) v.getTag());
		}
		
		@NonNull
		@Override
		public View getView(int position, View convertView, @NonNull ViewGroup parent)
		{
			WordViewHolder holder;
			final SkuDetails skuDetail = items.get(position);
			
			if (convertView == null)
			{
				LayoutInflater mInflater = LayoutInflater.from(getContext());
				convertView = mInflater.inflate(layoutResId, null);
				holder = new WordViewHolder();
				holder.titleView = convertView.findViewById(R.id.textView);
				holder.subtitleView = convertView.findViewById(R.id.textView2);
				holder.detailView = convertView.findViewById(R.id.textView3);
				
				ImageView iconImage = convertView.findViewById(R.id.iconImage);
				
				holder.actionButton = convertView.findViewById(R.id.button);
				holder.container = convertView.findViewById(R.id.buttonContainer);
				
				convertView.setTag(holder);
				
				holder.actionButton.setTag(skuDetail);
				holder.actionButton.setOnClickListener(this::onButtonClick);
			}
			else
			{
				holder = (WordViewHolder) convertView.getTag();
			}
			
			// Greedily removes everything from the first '(' to the last ')', e.g. "Remove ads (My
			// App)" becomes "Remove ads " with the trailing space kept.
			String s = skuDetail.getTitle().replaceAll("\\(.*\\)", "");
			String kk = skuDetail.getSku();
			
			// Marks the product that the caller asked for with a symbol prefix.
			if (activity.kid.equals(kk))
			{
				s = "\ud83d\udd13 " + s;
			}
			
			holder.titleView.setText(s);
			holder.subtitleView.setText(skuDetail.getDescription());
			holder.detailView.setText(skuDetail.getPrice());
			
			// A true flag stored locally under the product id takes priority. Otherwise, a product
			// that BillingManager already lists as owned shows as pending.
			boolean purchased = App.getAppContext()
					.getSharedPreferences(DictionaryRepository.prefsName, Context.MODE_PRIVATE)
					.getBoolean(kk, false);
			
			if (purchased)
			{
				String ts = "Purchased ";
				// The product "unlock_all" gets its own symbol suffix; the comparison ignores
				// case.
				if (kk.equalsIgnoreCase("unlock_all"))
				{
					ts += "\ud83e\udd17";
				}
				else
				{
					ts += "\ud83d\ude00";
				}
				holder.container.setVisibility(View.GONE);
				holder.detailView.setText(ts);
			}
			else
			{
				if (BillingManager.ownedSkus.contains(kk))
				{
					holder.container.setVisibility(View.GONE);
					holder.detailView.setText("Pending...");
				}
				else
				{
					// Visibility is set on every path because rows are recycled and may still be
					// GONE from another product.
					holder.container.setVisibility(View.VISIBLE);
				}
			}
			
			return convertView;
		}
	}
	
	/**
	 * Marks a refresh as requested before launching the flow. A null result is taken to mean the
	 * billing service is not ready, and a non-OK code shows BillingManager's message for that
	 * code.
	 */
	private void purchase(SkuDetails skuDetails)
	{
		BillingManager.setRefreshRequested();
		BillingResult result = BillingManager.launchPurchaseFlow(skuDetails, this);
		
		if (result != null)
		{
			int responseCode = result.getResponseCode();
			if (responseCode != BillingClient.BillingResponseCode.OK)
			{
				new MessageDialog(this, "Purchase failed!", BillingManager.getResponseMessage(responseCode), "OK")
						.show();
			}
		}
		else
		{
			new MessageDialog(this, "Can not connect to the server.", "The service is not ready, please try again.",
					"OK").show();
		}
	}
	
	private void onBackClick(View view)
	{
		onBackPressed();
	}
	
	private void refreshList()
	{
		adapter.notifyDataSetChanged();
	}
	
	/**
	 * Runs on the main thread, posted from onSkuQueryDone. It clears and refills the shared list
	 * so the adapter's reference stays valid.
	 */
	private void onSkuDetailsLoaded()
	{
		skuDetails.clear();
		skuDetails.addAll(BillingManager.skuDetailsList);
		adapter.notifyDataSetChanged();
		progressDialog.dismiss();
	}
	
	private void dismissProgress()
	{
		progressDialog.dismiss();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (MessageDialog.isBlocked(this))
		{
			return;
		}
		
		// The listener is set before the queries start so that their callbacks can reach this
		// activity.
		BillingManager.inventoryListener = UpgradeActivity.this;
		BillingManager.queryInAppPurchases();
		BillingManager.querySkuDetails();
		
		kid = getIntent().getStringExtra("kid");
		if (kid == null)
		{
			kid = "";
		}
		setContentView(R.layout.activity_upgrade);
		container = findViewById(R.id.linearLayout);
		subtitleView = findViewById(R.id.text2);
		subtitleView.setText("Greatly appreciate for your support \ud83d\ude4f");
		// The marquee settings are applied only on API level N (24) and above.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N)
		{
			subtitleView.setSingleLine();
			subtitleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
			subtitleView.setMarqueeRepeatLimit(10);
		}
		
		TextView textview = findViewById(R.id.textview);
		textview.setText("UPGRADE");
		ImageView backButton = findViewById(R.id.back_button);
		backButton.setOnClickListener(this::onBackClick);
		
		container.setBackground(new ColorDrawable(Color.WHITE));
		
		skuDetails = new ArrayList<>();
		adapter = new UpgradeAdapter(this, R.layout.upgrade_listitem, skuDetails);
		
		listView = findViewById(R.id.listView);
		listView.setAdapter(adapter);
		listView.setEmptyView(findViewById(R.id.upgrade_empty));
		
		// Stays up until onSkuQueryDone runs. Every outcome there, whether null, OK or another
		// code, dismisses it, and setCancelable(false) stops the back key from closing it.
		progressDialog = new ProgressDialog(this, R.style.Dialog);
		progressDialog.setTitle("Please wait...");
		progressDialog.setMessage("");
		progressDialog.setIndeterminate(true);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	/**
	 * Reports the menu as handled without adding any items.
	 */
	@Override
	public boolean onCreateOptionsMenu(final Menu menu)
	{
		return true;
	}
	
	@Override
	public void onDestroy()
	{
		// Clears the static listener so that later billing callbacks no longer reach this
		// destroyed activity.
		BillingManager.inventoryListener = null;
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(final MenuItem item)
	{
		final int id = item.getItemId();
		if (id == android.R.id.home)
		{
			finish();
		}
		return true;
	}
	
	/**
	 * OK redraws the rows so each one reads its purchased or pending state again; null and other
	 * codes are only logged.
	 */
	@Override
	public void onPurchaseDone(Integer resultCode)
	{
		String logText;
		
		if (resultCode == null)
		{
			logText = "purchaseUpdatedCallback(null)";
		}
		else if (resultCode == BillingClient.BillingResponseCode.OK)
		{
			adapter.notifyDataSetChanged();
			return;
		}
		else
		{
			logText = "purchaseUpdatedCallback - " + BillingManager.getResponseMessage(resultCode);
		}
		
		BillingManager.appendLog(logText);
	}
	
	/**
	 * On OK, the list refill is posted to the main looper. A null result or an error is logged,
	 * and the progress dialog is then dismissed the same way.
	 */
	@Override
	public void onSkuQueryDone(Integer resultCode)
	{
		String logText;
		
		if (resultCode == null)
		{
			logText = "querySkuDetailsAsyncCallback(null)";
		}
		else if (resultCode == BillingClient.BillingResponseCode.OK)
		{
			new Handler(Looper.getMainLooper()).post(this::onSkuDetailsLoaded);
			return;
		}
		else
		{
			logText = "querySkuDetailsAsyncCallback - " + BillingManager.getResponseMessage(resultCode);
		}
		
		BillingManager.appendLog(logText);
		new Handler(Looper.getMainLooper()).post(this::dismissProgress);
	}
	
	/**
	 * On OK, the rows are redrawn so they pick up the updated ownedSkus; failures are only logged.
	 */
	@Override
	public void onInAppQueryDone(Integer resultCode)
	{
		String logText;
		
		if (resultCode == null)
		{
			logText = "queryPurchasesAsyncCallback(null)";
		}
		else if (resultCode == BillingClient.BillingResponseCode.OK)
		{
			new Handler(Looper.getMainLooper()).post(this::refreshList);
			return;
		}
		else
		{
			logText = "queryPurchasesAsyncCallback - " + BillingManager.getResponseMessage(resultCode);
		}
		
		BillingManager.appendLog(logText);
	}
}
