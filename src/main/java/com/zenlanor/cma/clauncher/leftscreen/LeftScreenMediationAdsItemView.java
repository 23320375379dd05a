/*
 * Inflates a widget holding a default view and two frames, then fills one frame with a Google
 * Mobile Ads native app-install or content ad. setupAdView picks the branch from the ad object's
 * runtime type. It hides the default view and the other frame, clears the chosen frame and
 * inflates the layout named by adsLayoutId into a new native ad view. It then binds only the
 * assets whose ids exist in that layout, registers the ad and adds the view stretched to fill the
 * frame. A media frame's height is set from the ad's aspect ratio after the first layout. An
 * object of any other type leaves all views as they were.
 */
package com.zenlanor.cma.clauncher.leftscreen;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenlanor.cma.clauncher.R;
import com.mimeren.ads.mediation.ad.MediationAdItem;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.List;

public class LeftScreenMediationAdsItemView extends FrameLayout {

	boolean adLoaded;
	
	/**
	 * Layout inflated inside each native ad view, for install and content ads alike. It is read
	 * when an ad is bound, so a change affects only later bindings.
	 */
	int adsLayoutId = R.layout.ad_admob_app_install_full;

	public MediationAdItem adItem;
	
	private Context context;
	
	/**
	 * Visible until an ad is bound; after binding exactly one of the two frames below is visible.
	 */
	private LinearLayout defaultView;
	
	private FrameLayout installAdContainer;
	
	private FrameLayout contentAdContainer;
	
	private ItemListener listener;
	
	/**
	 * Every constructor ends in initViews, so the child view fields are set however the view is
	 * created.
	 */
	public LeftScreenMediationAdsItemView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public LeftScreenMediationAdsItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public LeftScreenMediationAdsItemView(Context context) {
		super(context);
		initViews();
	}
	
	public void setListener(ItemListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The widget layout is attached to this view, so the lookups below search it. A missing id
	 * leaves the matching field null, and setupAdView would then fail on setVisibility.
	 */
	private void initViews() {
		context = getContext();
		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.left_view_ads_widget, this);

		defaultView = (LinearLayout) findViewById(R.id.default_view);
		installAdContainer = (FrameLayout) findViewById(R.id.ad_install_container);
		contentAdContainer = (FrameLayout) findViewById(R.id.ad_content_container);
	}
	
	public void setAdsLayoutId(int adsLayoutId) {
		this.adsLayoutId = adsLayoutId;
	}

	/**
	 * Dropping the listener on detach means a view that has left the window no longer holds it.
	 */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		listener = null;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	/**
	 * Binds a native ad object into this view. Calling it again replaces the previous ad, because
	 * the target frame is emptied before the new ad view is added.
	 */
	private void setupAdView(Object adObject) {
		int layoutId = this.adsLayoutId;
		if (adObject instanceof NativeAppInstallAd) {
			NativeAppInstallAd installAd = (NativeAppInstallAd) adObject;

			defaultView.setVisibility(View.GONE);
			installAdContainer.setVisibility(View.VISIBLE);
			contentAdContainer.setVisibility(View.GONE);
			
			// Without this, a second install ad would be stacked over the first inside the same
			// frame.
			installAdContainer.removeAllViews();

			NativeAppInstallAdView appInstallAdView = new NativeAppInstallAdView(getContext());
			LayoutInflater.from(context).inflate(layoutId, appInstallAdView);

			// Each asset below is bound only when the layout has its id, so one method serves
			// layouts that omit some assets.
			if (appInstallAdView.findViewById(R.id.ad_label) != null)
				appInstallAdView.findViewById(R.id.ad_label).setVisibility(View.GONE);
			if (appInstallAdView.findViewById(R.id.ad_cta) != null) {
				appInstallAdView.setCallToActionView(appInstallAdView.findViewById(R.id.ad_cta));
				if (appInstallAdView.getCallToActionView() != null
						&& appInstallAdView.getCallToActionView() instanceof TextView) {
					((TextView) appInstallAdView.getCallToActionView()).setText(installAd.getCallToAction());
				}
			}
			if (appInstallAdView.findViewById(R.id.ad_title) != null) {
				appInstallAdView.setHeadlineView(appInstallAdView.findViewById(R.id.ad_title));
				if (appInstallAdView.getHeadlineView() != null
						&& appInstallAdView.getHeadlineView() instanceof TextView) {
					((TextView) appInstallAdView.getHeadlineView()).setText(installAd.getHeadline());
				}
			}
			// A null or empty body hides the text view rather than leaving a blank line.
			View bodyView = appInstallAdView.findViewById(R.id.ad_body);
			if (bodyView != null && bodyView instanceof TextView) {
				if (installAd.getBody() != null && installAd.getBody().length() > 0) {
					((TextView) bodyView).setText(installAd.getBody());
				} else {
					bodyView.setVisibility(View.GONE);
				}
			}
			// A layout with an ad_mediaview frame gets a MediaView built in code; otherwise the
			// ad_image view is used if present.
			FrameLayout layoutMediaView = (FrameLayout) appInstallAdView.findViewById(R.id.ad_mediaview);
			if (layoutMediaView != null) {
				layoutMediaView.removeAllViews();

				MediaView mediaView = new MediaView(context);
				layoutMediaView.addView(mediaView);
				appInstallAdView.setMediaView(mediaView);

				//布局调整
				float aspectRatio = 0;
				// The ratio is width over height. Video content supplies it directly; otherwise
				// the first image is used if it is a BitmapDrawable, so a 1200 by 628 image gives
				// about 1.911.
				if (installAd.getVideoController().hasVideoContent()) {
					aspectRatio = installAd.getVideoController().getAspectRatio();
				} else {
					List<NativeAd.Image> images = installAd.getImages();
					if (images != null && images.size() > 0) {
						NativeAd.Image image = images.get(0);
						if (image != null && image.getDrawable() != null
								&& image.getDrawable() instanceof BitmapDrawable) {
							BitmapDrawable bitmapDrawable = (BitmapDrawable) image.getDrawable();
							aspectRatio = (float) bitmapDrawable.getIntrinsicWidth()
									/ (float) bitmapDrawable.getIntrinsicHeight();
						}
					}
				}
				// A ratio of 0 means none was found, and the frame keeps its layout height.
				if (aspectRatio != 0) {
					final Float fAspectRatio = aspectRatio;
					// The measured width is known only after a layout pass, so the height is set
					// from the first global layout. With width 720 and ratio 1.911 the height
					// becomes 376, the int cast dropping the fraction.
					layoutMediaView.getViewTreeObserver()
							.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									// The listener removes itself first, so it runs once;
									// otherwise every later layout pass would set the height
									// again.
									layoutMediaView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									int newHeight = (int) ((float) layoutMediaView.getMeasuredWidth() / fAspectRatio);
									android.view.ViewGroup.LayoutParams layoutParams = layoutMediaView.getLayoutParams();
									layoutParams.height = newHeight;
									layoutMediaView.setLayoutParams(layoutParams);
								}
							});
				}

			} else if (appInstallAdView.findViewById(R.id.ad_image) != null) {
				appInstallAdView.setBodyView(appInstallAdView.findViewById(R.id.ad_image));
				appInstallAdView.setImageView(appInstallAdView.findViewById(R.id.ad_image));
				if (appInstallAdView.getImageView() != null && appInstallAdView.getImageView() instanceof ImageView) {
					List<NativeAd.Image> images = installAd.getImages();
					// An empty or null image list hides the image view.
					if (images != null && images.size() > 0 && images != null && images.size() > 0) {
						if (images.get(0) != null) {
							((ImageView) appInstallAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
						}
					} else {
						appInstallAdView.findViewById(R.id.ad_image).setVisibility(GONE);
					}
				}
			}

			// An ad without an icon drawable hides the icon view.
			if (appInstallAdView.findViewById(R.id.ad_icon) != null) {
				appInstallAdView.setIconView(appInstallAdView.findViewById(R.id.ad_icon));
				if (appInstallAdView.getIconView() != null && appInstallAdView.getIconView() instanceof ImageView) {
					NativeAd.Image icon = installAd.getIcon();
					if (icon != null && icon.getDrawable() != null) {
						((ImageView) appInstallAdView.getIconView()).setImageDrawable(icon.getDrawable());
					} else {
						appInstallAdView.findViewById(R.id.ad_icon).setVisibility(GONE);
					}
				}
			}
			// The asset views are registered before the native ad is set on the view.
			appInstallAdView.setNativeAd(installAd);

			// The ad view is added first so it has layout params; these are then widened to fill
			// the frame in both directions.
			installAdContainer.addView(appInstallAdView);
			android.view.ViewGroup.LayoutParams layoutParams = appInstallAdView.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			appInstallAdView.setLayoutParams(layoutParams);

		} else if (adObject instanceof NativeContentAd) {

			defaultView.setVisibility(View.GONE);
			installAdContainer.setVisibility(View.GONE);
			contentAdContainer.setVisibility(View.VISIBLE);
			contentAdContainer.removeAllViews();

			adLoaded = false;
			NativeContentAd contentAd = (NativeContentAd) adObject;

			NativeContentAdView contentAdView = new NativeContentAdView(getContext());
			LayoutInflater.from(context).inflate(layoutId, contentAdView);

			if (contentAdView.findViewById(R.id.ad_label) != null)
				contentAdView.findViewById(R.id.ad_label).setVisibility(View.GONE);
			if (contentAdView.findViewById(R.id.ad_title) != null) {
				contentAdView.setHeadlineView(contentAdView.findViewById(R.id.ad_title));
				if (contentAdView.getHeadlineView() != null
						&& contentAdView.getHeadlineView() instanceof TextView) {
					((TextView) contentAdView.getHeadlineView()).setText(contentAd.getHeadline());
				}
			}
			if (contentAdView.findViewById(R.id.ad_cta) != null) {
				contentAdView.setCallToActionView(contentAdView.findViewById(R.id.ad_cta));
				if (contentAdView.getCallToActionView() != null
						&& contentAdView.getCallToActionView() instanceof TextView) {
					((TextView) contentAdView.getCallToActionView()).setText(contentAd.getCallToAction());
				}
			}
			if (contentAdView.findViewById(R.id.ad_icon) != null) {
				contentAdView.setLogoView(contentAdView.findViewById(R.id.ad_icon));
				if (contentAdView.getLogoView() != null && contentAdView.getLogoView() instanceof ImageView) {
					NativeAd.Image logo = contentAd.getLogo();
					if (logo != null && logo.getDrawable() != null) {
						((ImageView) contentAdView.getLogoView()).setImageDrawable(logo.getDrawable());
					} else {
						// Both calls reach the same view, since the logo view was set from ad_icon
						// above.
						contentAdView.getLogoView().setVisibility(GONE);
						contentAdView.findViewById(R.id.ad_icon).setVisibility(GONE);
					}
				}
			}

			View bodyView = contentAdView.findViewById(R.id.ad_body);
			if (bodyView != null && bodyView instanceof TextView) {
				if (contentAd.getBody() != null && contentAd.getBody().length() > 0) {
					((TextView) bodyView).setText(contentAd.getBody());
				} else {
					bodyView.setVisibility(View.GONE);
				}
			}

			FrameLayout layoutMediaView = (FrameLayout) contentAdView.findViewById(R.id.ad_mediaview);
			if (layoutMediaView != null) {
				layoutMediaView.removeAllViews();
				//设置图片
				MediaView mediaView = new MediaView(context);

				layoutMediaView.addView(mediaView);
				contentAdView.setMediaView(mediaView);

				//布局调整
				float aspectRatio = 0;
				if (contentAd.getVideoController().hasVideoContent()) {
					aspectRatio = contentAd.getVideoController().getAspectRatio();
				} else {
					List<NativeAd.Image> images = contentAd.getImages();
					if (images != null && images.size() > 0) {
						NativeAd.Image image = images.get(0);
						if (image != null && image.getDrawable() != null
								&& image.getDrawable() instanceof BitmapDrawable) {
							BitmapDrawable bitmapDrawable = (BitmapDrawable) image.getDrawable();
							aspectRatio = (float) bitmapDrawable.getIntrinsicWidth()
									/ (float) bitmapDrawable.getIntrinsicHeight();
						}
					}
				}
				if (aspectRatio != 0) {
					final Float fAspectRatio = aspectRatio;
					layoutMediaView.getViewTreeObserver()
							.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
								@Override
								public void onGlobalLayout() {
									layoutMediaView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
									int newHeight = (int) ((float) layoutMediaView.getMeasuredWidth() / fAspectRatio);
									android.view.ViewGroup.LayoutParams layoutParams = layoutMediaView.getLayoutParams();
									layoutParams.height = newHeight;
									layoutMediaView.setLayoutParams(layoutParams);
								}
							});
				}

			} else {

				// Here an empty image list leaves the image view as inflated, with no drawable
				// set.
				if (contentAdView.findViewById(R.id.ad_image) != null) {
					contentAdView.setBodyView(contentAdView.findViewById(R.id.ad_image));
					contentAdView.setImageView(contentAdView.findViewById(R.id.ad_image));
					if (contentAdView.getImageView() != null
							&& contentAdView.getImageView() instanceof ImageView) {
						List<NativeAd.Image> images = contentAd.getImages();
						if (images != null && images.size() > 0 && images != null && images.size() > 0) {
							if (images.get(0) != null) {
								((ImageView) contentAdView.getImageView()).setImageDrawable(images.get(0).getDrawable());
							}
						}
					}
				}
			}
			contentAdView.setNativeAd(contentAd);

			contentAdContainer.addView(contentAdView);
			android.view.ViewGroup.LayoutParams layoutParams = contentAdView.getLayoutParams();
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			contentAdView.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Only stores the item; nothing is bound or shown.
	 */
	private void setAdItem(MediationAdItem adItem) {
		this.adItem = adItem;
	}
}
