/*
 * Banner built from an inflated layout holding a ScrollGallery, a title TextView and a
 * BannerIndicator. onFinishInflate looks the three up and binds a BannerAdapter over a private
 * copy of the subjects; setSubjects rebinds with a fresh adapter once the gallery exists. Each
 * gallery selection comes back through onItemSelected, which shows that subject's name, moves the
 * indicator and records selectedPosition. Listener and auto-scroll settings made before inflation
 * are stored and applied at binding. release nulls the views, data and listener, so later calls
 * that use them throw.
 */
package com.netease.xone.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.xone.hearthstone.R;

import java.util.ArrayList;
import java.util.List;

import protocol.meta.Subject;

/**
 * SubjectBannerView用于显示一系列Subject，该控件包含如下元素
 * <ul>
 * <li>轮播图片框
 * <li>轮播标题
 * <li>页码指示器
 * </ul>
 * 该控件包含的标题、指示器都可以通过提供的接口设置是否可见
 */
public class SubjectBannerView extends RelativeLayout implements AdapterView.OnItemSelectedListener {

	private Context context;

	/** 用于轮播图片的Gallery控件 */
	private ScrollGallery gallery;

	/** 用于显示标题的控件 */
	private TextView titleView;

	/** 用于轮播图片的适配器 */
	private BannerAdapter adapter;

	/** 用于指示当前轮播位置的控件 */
	private BannerIndicator indicator;

	/** 管理Subject对象的集合 */
	private List<Subject> subjects;

	/** 用于为轮播图片设置监听接口的对象 */
	private AdapterView.OnItemClickListener onItemClickListener;

	/** 轮播模式，指示是自动轮播还是手动轮播 */
	private boolean autoScroll;
	
	/** 轮播时选择的item位置 */
	private int selectedPosition = 0;

	public SubjectBannerView(Context context) {
		this(context, null, 0);
	}

	public SubjectBannerView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SubjectBannerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Inflated views arrive through this constructor and start with an empty list.
		init(context, null);
	}

	public SubjectBannerView(Context context, List<Subject> subjects) {
		super(context, null, 0);
		init(context, subjects);
	}

	/**
	 * Copies into a new list, so later changes to the caller's list do not reach the banner.
	 */
	private void init(Context context, List<Subject> subjects) {
		this.context = context;
		this.subjects = new ArrayList<Subject>();
		if (subjects != null) {
			this.subjects.addAll(subjects);
		}
	}

	/**
	 * 为Gallery绑定适配器
	 */
	private void bindAdapter() {

		// Builds a new adapter on every bind. The stored click listener and auto-scroll mode are
		// pushed to the gallery here, which is how values set before inflation take effect.
		adapter = new BannerAdapter(context);
		adapter.setSubjects(subjects);
		gallery.setOnItemClickListener(onItemClickListener);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(this);
		gallery.setAutoScroll(this.autoScroll);

		// The indicator's page count follows the adapter, and selection tracking restarts at 0
		// until the gallery reports a selection.
		indicator.setCount(adapter.getCount());
		selectedPosition = 0;
	}

	/**
	 * 返回对象管理的Subject数量
	 *
	 * @return Subject数量
     */
	public int getSubjectCount() {
		return subjects.size();
	}

	/**
	 * 选择指定位置上的对象
	 * 
	 * @param position 对象索引
     */
	public void selectItem(int position) {

		// The gallery reports the change through onItemSelected, which updates the title,
		// indicator and selectedPosition.
		gallery.setSelection(position);
	}

	/**
	 * 设置点击轮播图片时的监听事件
	 *
	 * @param listener 点击事件的监听接口
     */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.onItemClickListener = listener;
		if (gallery != null) {
			gallery.setOnItemClickListener(this.onItemClickListener);
		}
	}

	/**
	 * 向对象中添加Subject数据
	 *
	 * @param subjects 包含Subject的集合
     */
	public void setSubjects(List<Subject> subjects) {

		// Clears the private copy and refills it; a null list makes addAll throw. Before inflation
		// only the data is stored, and onFinishInflate binds it.
		if (this.subjects.size() != 0) {
			this.subjects.clear();
		}
		this.subjects.addAll(subjects);
		if (gallery != null) {
			bindAdapter();
		}
	}

	/**
	 * 设置标题是否显示
	 * 
	 * @param visible 为<code>true</code>时显示标题，<code>false</code>不显示
     */
	public void setTitleVisible(boolean visible) {
		if (visible) {
			titleView.setVisibility(View.VISIBLE);
		} else {
			// GONE also frees the title's space in the layout.
			titleView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 获取轮播选中的item索引
	 * 
	 * @return 选中的item的索引
	 */
	public int getSelectedPosition() {
		return selectedPosition;
	}
	
	/**
	 * 获取位置为position的Subject对象
	 * 
	 * @param position 索引值
	 * @return 位置为position的Subject对象
     */
	public Subject getSubject(int position) {
		// Throws IndexOutOfBoundsException for a position outside the list.
		return subjects.get(position);
	}

	/**
	 * 设置指示器是否显示
	 * 
	 * @param visible 为<code>true</code>时显示指示器，<code>false</code>不显示指示器
     */
	public void setIndicatorVisible(boolean visible) {
		// Looked up on each call; the container and the indicator are toggled together.
		View indicatorContainer = this.findViewById(R.id.banner_indicator_container);
		if (visible) {
			indicatorContainer.setVisibility(View.VISIBLE);
			indicator.setVisibility(View.VISIBLE);
		} else {
			indicatorContainer.setVisibility(View.GONE);
			indicator.setVisibility(View.GONE);
		}
	}

	/**
	 * 释放对象资源，调用后与该对象有关的方法调用将会出现异常，其内部管理的数据被全部清空
     */
	public void release() {
		context = null;
		gallery = null;
		titleView = null;
		
		if (indicator != null) {
			indicator.release();
		}
		indicator = null;
		
		if (subjects != null) {
			subjects.clear();
		}
		subjects = null;
		
		if (adapter != null) {
			adapter.release();
		}
		adapter = null;
		onItemClickListener = null;
	}

	/**
	 * 设置轮播图片的轮播方式
	 *
	 * @param value <code>true</code>表示自动轮播，<code>false</code>表示手动轮播
     */
	public void setAutoScroll(boolean value) {
		autoScroll = value;
		if (gallery != null) {
			gallery.setAutoScroll(autoScroll);
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// The inflated content must hold these ids, because bindAdapter uses the gallery and
		// indicator right away.
		gallery = (ScrollGallery) findViewById(R.id.banner_gallery);
		titleView = (TextView) findViewById(R.id.banner_title);
		indicator = (BannerIndicator) findViewById(R.id.banner_indicator);
		bindAdapter();
	}

	@Override
	public void onNothingSelected(AdapterView<?> adapterView) {

	}

	/**
	 * 设置轮播中item被选中时，indicator的显示 和 设置要对应Subject的SubjectName显示
	 *
     */
	@Override
	public void onItemSelected(AdapterView<?> adapterView, View view, int position,
			long id) {

		Subject subject = null;
		// An empty list leaves the title, indicator and selectedPosition as they were; otherwise
		// position must be a valid index into subjects.
		if (null != subjects && subjects.size() > 0) {
			subject = subjects.get(position);
			titleView.setText(subject.subjectName);
			indicator.setCurrentPosition(position);
			
			selectedPosition = position;
		}
	}
}
