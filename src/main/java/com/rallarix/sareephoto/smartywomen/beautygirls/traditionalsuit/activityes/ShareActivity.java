/*
 * Shows the saved photo whose path arrives in the "prth" extra and sends that file to other apps
 * as a FileProvider content URI with a read grant. Each target has a row and an inner button that
 * share one case in onClick: named targets use ACTION_SEND pinned to one package, and the generic
 * share accepts any image handler. While AppController.getrate() is not 1, each creation flips a
 * coin between showing a ready interstitial and, two seconds later, a rate prompt whose rate
 * button stores 1 through putrate. Home clears the task and restarts at OptionActivity.
 */
package com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.activityes;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.AppController;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.R;
import com.rallarix.sareephoto.smartywomen.beautygirls.traditionalsuit.utils.AdManager;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Random;

public class ShareActivity extends BaseActivity implements View.OnClickListener {
	ImageView image, home;
	RelativeLayout rl_facebook, rl_whatsapp, rl_instagram, rl_share,
			rl_twitter, rl_google, rel, allrel;
	ImageButton ib_face, ib_what, ib_insta, ib_share, ib_twitter, ib_google;
	Context mContext;
	TextView headertext;
	/**
	 * Absolute file path taken from the intent; every share branch wraps it in a File, so a
	 * missing extra makes new File throw NullPointerException.
	 */
	String photopath;
	AlertDialog.Builder rateDialog;
	/**
	 * Set only by rateDialog when the activity is still alive; both dialog buttons dismiss through
	 * this reference.
	 */
	Dialog d;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sharenew);
		// Kept so the delayed runnable can check isFinishing on this activity.
		mContext= this;
		rel = findViewById(R.id.rel);
		allrel = findViewById(R.id.allrel);
		image = findViewById(R.id.image);
		home = findViewById(R.id.home);
		rl_facebook = findViewById(R.id.rl_facebook);
		rl_whatsapp = findViewById(R.id.rl_whatsapp);
		rl_instagram = findViewById(R.id.rl_instagram);
		rl_share = findViewById(R.id.rl_share);
		rl_twitter = findViewById(R.id.rl_twitter);
		rl_google = findViewById(R.id.rl_google);
		ib_share = findViewById(R.id.ib_share);
		ib_face = findViewById(R.id.ib_face);
		ib_what = findViewById(R.id.ib_what);
		ib_twitter = findViewById(R.id.ib_twitter);
		ib_google = findViewById(R.id.ib_google);
		ib_insta = findViewById(R.id.ib_insta);
		headertext = findViewById(R.id.heading);
		photopath = getIntent().getStringExtra("prth");
		Glide.with(getApplicationContext()).load(photopath)
				.into(image);
		home.setOnClickListener(this);
		rl_facebook.setOnClickListener(this);
		ib_face.setOnClickListener(this);
		rl_whatsapp.setOnClickListener(this);
		ib_what.setOnClickListener(this);
		rl_instagram.setOnClickListener(this);
		ib_insta.setOnClickListener(this);
		rl_share.setOnClickListener(this);
		ib_share.setOnClickListener(this);
		rl_twitter.setOnClickListener(this);
		ib_twitter.setOnClickListener(this);
		rl_google.setOnClickListener(this);
		ib_google.setOnClickListener(this);

		if (AppController.getrate() != 1) {
			// nextInt(2) yields 0 or 1, so the interstitial and the rate prompt each get about
			// half of the launches.
			if (new Random().nextInt(2) == 1) {
				Load_Ads();
			}else {
				try {
					Handler handler = new Handler();

					// Waits 2000 ms, then skips the prompt if the user has already left, because
					// showing a dialog on a finishing activity fails.
					handler.postDelayed(new Runnable() {
						public void run() {
							if (!((Activity) mContext).isFinishing()) {
								rateDialog();
							}
						}
					}, 2000);
				} catch (Exception e) {
				}
			}
		}
	}

	/**
	 * Shows the shared interstitial only if AdManager already has one loaded; otherwise nothing
	 * happens, and any exception is swallowed so the screen still works without ads.
	 */
	public void Load_Ads() {
		try {
			InterstitialAd interstitialAd = AdManager.getInstance().getAd();
			if (interstitialAd != null && interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		}catch (Exception e)
		{
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Row and inner button ids fall through to the same case, so tapping either does the same
		// thing.
		switch (v.getId()) {
		case R.id.home:
			intent = new Intent(getApplicationContext(), OptionActivity.class);
			// NEW_TASK with CLEAR_TASK drops this screen and everything under it, so back from the
			// option screen cannot return here.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
			break;
		case R.id.rl_facebook:
		case R.id.ib_face:
			try {
				Intent facebookIntent = new Intent(Intent.ACTION_SEND);
				// Pinning the package makes startActivity throw ActivityNotFoundException when
				// that app is absent, which the catch turns into a toast.
				facebookIntent.setPackage("com.facebook.katana");
				facebookIntent.setType("image/*");
				File file = new File(photopath);
				// The authority is the package name plus ".provider" and must match the provider
				// in the manifest; a file outside its configured paths throws
				// IllegalArgumentException, which this catch does not handle.
				Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
						getApplicationContext().getPackageName() + ".provider", file);
				// Without this grant the receiving app could not open the content URI.
				facebookIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				facebookIntent.putExtra(Intent.EXTRA_STREAM, photoURI);
				startActivity(facebookIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						"First Install Facebook than share Image",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.rl_whatsapp:
		case R.id.ib_what:
			try {
				Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
				whatsappIntent.setType("image/*");
				whatsappIntent.setPackage("com.whatsapp");
				File fileLocation = new File(photopath);
				Uri uri = FileProvider.getUriForFile(getApplicationContext(),
						getApplicationContext().getPackageName() + ".provider", fileLocation);
				whatsappIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				whatsappIntent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(whatsappIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						"First Install Whatsapp thane share Image",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.rl_instagram:
		case R.id.ib_insta:
			// Checks for the app before sending instead of relying on a caught exception.
			share_insta();
			break;

		case R.id.rl_share:
		case R.id.ib_share:
			// An empty name leaves the intent without a package, so any app that accepts images
			// can receive it.
			shareImage("");
			break;

		case R.id.rl_twitter:
		case R.id.ib_twitter:
			try {
				Intent twitterIntent = new Intent(Intent.ACTION_SEND);
				twitterIntent.setPackage("com.twitter.android");
				twitterIntent.setType("image/*");
				File fileLocation = new File(photopath);
				Uri uri = FileProvider.getUriForFile(getApplicationContext(),
						getApplicationContext().getPackageName() + ".provider", fileLocation);
				twitterIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				twitterIntent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(twitterIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						"First Install Twitter than share Image",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case R.id.rl_google:
		case R.id.ib_google:
			try {
				Intent googlePlusIntent = new Intent(Intent.ACTION_SEND);
				googlePlusIntent.setPackage("com.google.android.apps.plus");
				googlePlusIntent.setType("image/*");
				File fileLocation = new File(photopath);
				Uri uri = FileProvider.getUriForFile(getApplicationContext(),
						getApplicationContext().getPackageName() + ".provider", fileLocation);
				googlePlusIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				googlePlusIntent.putExtra(Intent.EXTRA_STREAM, uri);
				startActivity(googlePlusIntent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(getApplicationContext(),
						"6. First Install Google Plus than share Image",
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

	/**
	 * Builds a subject from the app name and a text that ends with a store link built from the
	 * package name, attaches the photo URI, and pins the package only when appname is non-empty.
	 */
	private void shareImage(String appname) {
		Intent share = new Intent(Intent.ACTION_SEND);
		File file = new File(photopath);
		Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
				getApplicationContext().getPackageName() + ".provider", file);
		share.setType("image/*");
		share.putExtra(Intent.EXTRA_SUBJECT,
				getResources().getString(R.string.app_name));

		share.putExtra(
				Intent.EXTRA_TEXT,
				getResources().getString(R.string.sharetext) + " "
						+ getResources().getString(R.string.app_name) + ". "
						+ getResources().getString(R.string.sharetext1)
						+ "https://play.google.com/store/apps/details?id="
						+ getPackageName());
		share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		share.putExtra(Intent.EXTRA_STREAM, photoURI);
		// Comparing from the literal avoids a NullPointerException; a null appname reaches
		// setPackage(null), which leaves no package restriction.
		if (!"".equals(appname))
			share.setPackage(appname);
		startActivity(share);
	}

	public void share_insta() {
		PackageManager pm = getPackageManager();
		// Returns null when the package is not installed or has no launch activity, which selects
		// the toast branch.
		Intent intent = pm.getLaunchIntentForPackage("com.instagram.android");
		if (intent != null) {
			Intent share = new Intent();
			share.setAction(Intent.ACTION_SEND);
			share.setPackage("com.instagram.android");
			File file = new File(photopath);
			Uri photoURI = FileProvider.getUriForFile(getApplicationContext(),
					getApplicationContext().getPackageName() + ".provider", file);
			share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			share.putExtra(Intent.EXTRA_STREAM, photoURI);
			share.setType("image/*");
			startActivity(share);
		} else {
			Toast.makeText(getApplicationContext(),
					"First Install Instagram than share Image",
					Toast.LENGTH_SHORT).show();
		}

	}

	/**
	 * Inflates the rate layout into a builder, wires both buttons to dismiss d, then creates and
	 * shows d only if the activity is not finishing.
	 */
	public void rateDialog() {

		rateDialog = new AlertDialog.Builder(this);
		//inflate layout for dialog
		LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View dialogView = inflater.inflate(R.layout.layout_rate_us, null);
		rateDialog.setView(dialogView);
		// The prompt cannot be dismissed with back or an outside tap, only with one of its two
		// buttons.
		rateDialog.setCancelable(false);

		TextView tvRateMsg = dialogView.findViewById(R.id.tvRateMsg);
		Button btRate = dialogView.findViewById(R.id.btnRateUs);
		Button btnLater = dialogView.findViewById(R.id.btnLater);
		btRate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
				Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());

				Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);

				// From Lollipop on, NEW_DOCUMENT opens the store as its own document, while older
				// versions use NEW_TASK; NO_HISTORY keeps it out of the back stack either way.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

				} else
					goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
				try {
					startActivity(goToMarket);
				} catch (ActivityNotFoundException e) {
					startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
				}
				// Runs after either store start, so the getrate check in onCreate stops both the
				// ad and the prompt on later visits.
				AppController.putrate(1);
			}
		});

		btnLater.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				d.dismiss();
			}
		});
		if (!((Activity) mContext).isFinishing()) {
			//show dialog
			d = rateDialog.create();
			d.show();
			// The background is set after show so the layout's own shape shows through a
			// transparent window.
			d.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		}

	}

}
