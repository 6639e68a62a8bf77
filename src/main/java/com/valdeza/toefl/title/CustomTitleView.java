package com.valdeza.toefl.title;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdeza.toefl.R;

/**
 * 自定义Title View
 */
public class CustomTitleView extends RelativeLayout {


	private ImageView progressImage;
	private TextView titleText;
	private TextView secondTitleText;
	private ImageButton leftImageButton;
	private ImageButton rightImageButton;
	private ImageButton rightImageButton2;
	private TextView rightSecondText;
	private Button leftTextButton;
	private Button rightTextButton;
	Context context;
	
	private float density;

	/**
	 * Leaves every child view null, so any setter called on a view made this way throws
	 * NullPointerException.
	 */
	public CustomTitleView(Context context) {
		super(context);
		
		this.context = context;
	}

	public CustomTitleView(Context context, AttributeSet attrs) {
		super(context,attrs);
		this.context = context;

		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		// scaledDensity includes the user's font scale, so dividing a pixel dimension by it turns
		// it back into sp for setTextSize.
		density = dm.scaledDensity;
		
		LayoutInflater titleLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as root attaches the inflated children directly, so the findViewById calls
		// below can find them.
		titleLayoutInflater.inflate(
				R.layout.layout_titlebar_transparent_common, this);

		this.progressImage = (ImageView) findViewById(R.id.img_progress);
		this.titleText = (TextView) findViewById(R.id.txt_title);
		this.secondTitleText = (TextView) findViewById(R.id.txt_second_title);
		this.leftImageButton = (ImageButton) findViewById(R.id.img_btn_left);
		this.rightImageButton = (ImageButton) findViewById(R.id.img_btn_right);
		this.rightImageButton2 = (ImageButton) findViewById(R.id.img_btn_right2);
		this.rightSecondText = (TextView) findViewById(R.id.tv_right_second_txt);
		this.leftTextButton = (Button) findViewById(R.id.btn_left);
		this.rightTextButton = (Button) findViewById(R.id.btn_right);
	}

	/**
	 * Left side shows either the image button or the text button, never both; each setter hides
	 * the other.
	 */
	public void setLeftImageButtonRes(int resId){
		leftImageButton.setImageResource(resId);
		leftImageButton.setVisibility(View.VISIBLE);
		leftTextButton.setVisibility(View.GONE);
	}
	
	public void setLeftTextButtonRes(int resId){
		leftTextButton.setText(resId);
		leftImageButton.setVisibility(View.GONE);
		leftTextButton.setVisibility(View.VISIBLE);
	}
	
	public void hideLeftButtons(){
		leftImageButton.setVisibility(View.GONE);
		leftTextButton.setVisibility(View.GONE);
	}
	
	public void hideRightButtons(){
		rightImageButton.setVisibility(View.GONE);
		rightTextButton.setVisibility(View.GONE);
		rightSecondText.setVisibility(View.GONE);
	}
	
	public void setLeftImgButtonClickListener(OnClickListener listener){
		
		leftImageButton.setOnClickListener(listener);
	}
	
	/**
	 * Back-style click that finishes the given activity, which need not be the one hosting this
	 * view.
	 */
	public void setLeftImgButtonBackClickListener(Activity activity){
		
		leftImageButton.setOnClickListener(new ActivityBackListener(this, activity));
	}
	
	/**
	 * Finishes the hosting activity; needs the view's context to be an Activity or the click
	 * throws ClassCastException.
	 */
	public void setLeftImgButtonDefaultBackListener(){
		leftImageButton.setOnClickListener(new TitleViewBackListener(this));
	}

	public void setLeftTextButtonClickListener(OnClickListener listener){
		
		leftTextButton.setOnClickListener(listener);
	}
	
	/**
	 * Takes a color resource id, not a color value.
	 */
	public void setLeftTextButtonColor(int colorId){
		leftTextButton.setTextColor(getResources().getColor(colorId));
	}
	
	/**
	 * Like the left side, the right image and text buttons are mutually exclusive; the second
	 * image button and second text are independent of them.
	 */
	public void setRightImageButtonRes(int resId){
		rightImageButton.setImageResource(resId);
		rightImageButton.setVisibility(View.VISIBLE);
		rightTextButton.setVisibility(View.GONE);
	}

	/**
	 * Expects View.VISIBLE, INVISIBLE or GONE.
	 */
	public void setRightImageButtonVisiable(int visibility){
		rightImageButton.setVisibility(visibility);
	}
	
	public void setRightImageButton2(int resId, OnClickListener listener){
		rightImageButton2.setImageResource(resId);
		rightImageButton2.setVisibility(View.VISIBLE);
		rightImageButton2.setOnClickListener(listener);
	}
	
	public void setRightImageRes2(int resId){
		rightImageButton2.setImageResource(resId);
	}
	
	public void setRightTextButton(int resId){
		rightTextButton.setText(resId);
		rightImageButton.setVisibility(View.GONE);
		rightTextButton.setVisibility(View.VISIBLE);
	}
	
	public void setRightTextButton(String text){
		rightTextButton.setText(text);
		rightImageButton.setVisibility(View.GONE);
		rightTextButton.setVisibility(View.VISIBLE);
	}
	
	public void setRightTextSecondText(int resId){
		rightSecondText.setVisibility(View.VISIBLE);
		rightSecondText.setText(resId);
	}
	
	public void setRightTextSecondText(String text){
		rightSecondText.setVisibility(View.VISIBLE);
		rightSecondText.setText(text);
	}
	
	public void setRightImgButtonClickListener(OnClickListener listener){
		
		rightImageButton.setOnClickListener(listener);
	}
	
	public void setRightTextButtonClickListener(OnClickListener listener){
		
		rightTextButton.setOnClickListener(listener);
	}
	
	public void setRightTextButtonColor(int colorId){
		rightTextButton.setTextColor(getResources().getColor(colorId));
	}

	/**
	 * Title size depends on whether the subtitle is shown: large when it is GONE, medium
	 * otherwise. Example: a 36px dimension at scaledDensity 2 gives 18sp. Setting the subtitle
	 * afterwards shrinks the title again.
	 */
	public void setTitleText(int resId) {
		titleText.setText(resId);
		if(secondTitleText.getVisibility()==GONE)
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources()
				.getDimension(R.dimen.general_title_large_text)
				/ density);
		else
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources()
					.getDimension(R.dimen.general_title_medium_text)
					/ density);
	}

	public void setTitleText(String titleString) {
		titleText.setText(titleString);
		
		if(secondTitleText.getVisibility()==GONE)
			titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources()
					.getDimension(R.dimen.general_title_large_text)
					/ density);
			else
				titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources()
						.getDimension(R.dimen.general_title_medium_text)
						/ density);
	}

	/**
	 * Showing a subtitle always switches the title to the medium size, whatever order the setters
	 * ran in.
	 */
	public void setSecondTitleText(int resId) {
		secondTitleText.setVisibility(View.VISIBLE);
		secondTitleText.setText(resId);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources()
				.getDimension(R.dimen.general_title_medium_text)
				/ density);
	}

	public void setSecondTitleText(String secondTitleString) {
		secondTitleText.setVisibility(View.VISIBLE);
		secondTitleText.setText(secondTitleString);
		titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, getResources().getDimension(R.dimen.general_title_medium_text)
				/ density);
	}

	public String getTitleText(){
		return titleText.getText().toString();
	}

	public Button getRightTextView() {
		return this.rightTextButton;
	}

	public ImageButton getRightBtn(){
		return this.rightImageButton;
	}
}
