/*
 * Binds the views of an audio player screen to fields of an AudioPlayActivity and sends clicks
 * from thirteen of those views to the activity's one onViewClicked(View) handler. The constructor
 * looks up every view by id under the given root and writes it into the target. For each clickable
 * view it also keeps a private reference here and attaches a debouncing listener. unbind()
 * reverses this: it nulls the nineteen target fields, detaches and drops the thirteen listeners,
 * and finally clears target, which marks the binding as released.
 */
package com.veldenia.app.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldenia.app.R;

/**
 * The type parameter lets a subclass of AudioPlayActivity be bound with the same code, since only
 * the fields and onViewClicked declared on AudioPlayActivity are touched.
 */
public class AudioPlayActivity_ViewBinding<T extends AudioPlayActivity> implements Unbinder {
	/**
	 * Set once in the constructor and cleared as the last step of unbind(); unbind() treats null
	 * here as proof that it already ran.
	 */
	protected T target;

	@UiThread
	public AudioPlayActivity_ViewBinding(T target, View source) {
		this.target = target;

		// Scratch holder reused for each clickable view, so the same found instance can be both
		// cast into the target field and kept in a private field.
		View view;
		// The quoted description only feeds the exception message, naming the field and method
		// that needed this id.
		target.audioPlayTitleBack = Utils.castView(view = Utils.findRequiredView(source, R.id.audio_play_title_back, "field 'audioPlayTitleBack' and method 'onViewClicked'"), R.id.audio_play_title_back, "field 'audioPlayTitleBack'", ImageView.class);
		// Kept separately from the target field so unbind() can still reach the view to remove its
		// listener after the target fields are nulled.
		this.titleBackView = view;
		// Butterknife's debouncing listener drops a click that arrives while a previous debounced
		// click is still being handled, so a fast double tap reaches doClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The clicked view itself is passed on, so onViewClicked must tell the thirteen
				// buttons apart by their ids.
				target.onViewClicked(v);
			}
		});
		// Views without a click handler use findRequiredViewAsType, which finds and casts in one
		// call and needs no scratch variable.
		target.audioplayCourseName = Utils.findRequiredViewAsType(source, R.id.audioplay_courseName, "field 'audioplayCourseName'", TextView.class);
		target.audioplayCourseSimg = Utils.findRequiredViewAsType(source, R.id.audioplay_course_simg, "field 'audioplayCourseSimg'", SimpleDraweeView.class);
		target.audioSeekBar = Utils.findRequiredViewAsType(source, R.id.audio_seekBar, "field 'audioSeekBar'", SeekBar.class);
		target.audioplayPlayingTime = Utils.findRequiredViewAsType(source, R.id.audioplay_playing_time, "field 'audioplayPlayingTime'", TextView.class);
		target.audioplayAllTime = Utils.findRequiredViewAsType(source, R.id.audioplay_all_time, "field 'audioplayAllTime'", TextView.class);
		target.audioPlay = Utils.castView(view = Utils.findRequiredView(source, R.id.audio_play, "field 'audioPlay' and method 'onViewClicked'"), R.id.audio_play, "field 'audioPlay'", ImageView.class);
		this.playView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.audioPause = Utils.castView(view = Utils.findRequiredView(source, R.id.audio_pause, "field 'audioPause' and method 'onViewClicked'"), R.id.audio_pause, "field 'audioPause'", ImageView.class);
		this.pauseView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.audioPlayLast = Utils.castView(view = Utils.findRequiredView(source, R.id.audio_play_last, "field 'audioPlayLast' and method 'onViewClicked'"), R.id.audio_play_last, "field 'audioPlayLast'", ImageView.class);
		this.playLastView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.audioPlayNext = Utils.castView(view = Utils.findRequiredView(source, R.id.audio_play_next, "field 'audioPlayNext' and method 'onViewClicked'"), R.id.audio_play_next, "field 'audioPlayNext'", ImageView.class);
		this.playNextView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.audioplaySingleLoop = Utils.castView(view = Utils.findRequiredView(source, R.id.audioplay_single_loop, "field 'audioplaySingleLoop' and method 'onViewClicked'"), R.id.audioplay_single_loop, "field 'audioplaySingleLoop'", ImageView.class);
		this.singleLoopView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.audioplayListLoop = Utils.castView(view = Utils.findRequiredView(source, R.id.audioplay_list_loop, "field 'audioplayListLoop' and method 'onViewClicked'"), R.id.audioplay_list_loop, "field 'audioplayListLoop'", ImageView.class);
		this.listLoopView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.audioPlayDirectory = Utils.castView(view = Utils.findRequiredView(source, R.id.audio_play_directory, "field 'audioPlayDirectory' and method 'onViewClicked'"), R.id.audio_play_directory, "field 'audioPlayDirectory'", ImageView.class);
		this.directoryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// Bound as a plain View, so no cast is made and any view type under this id is accepted.
		target.courseDetailDirectoryLine = Utils.findRequiredView(source, R.id.course_detail_directory_line, "field 'courseDetailDirectoryLine'");
		// The download, feedback and share radio buttons are wired through setOnClickListener like
		// the image buttons, so checking them also goes to onViewClicked.
		target.courseDetailDirectoryDownloadRbt = Utils.castView(view = Utils.findRequiredView(source, R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt' and method 'onViewClicked'"), R.id.course_detail_directory_download_rbt, "field 'courseDetailDirectoryDownloadRbt'", RadioButton.class);
		this.downloadRbtView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.courseDetailDirectoryFeedbackRbt = Utils.castView(view = Utils.findRequiredView(source, R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt' and method 'onViewClicked'"), R.id.course_detail_directory_feedback_rbt, "field 'courseDetailDirectoryFeedbackRbt'", RadioButton.class);
		this.feedbackRbtView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.courseDetailDirectoryShareRbt = Utils.castView(view = Utils.findRequiredView(source, R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt' and method 'onViewClicked'"), R.id.course_detail_directory_share_rbt, "field 'courseDetailDirectoryShareRbt'", RadioButton.class);
		this.shareRbtView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.audioPlayBackToVideoplay = Utils.castView(view = Utils.findRequiredView(source, R.id.audio_play_back_to_videoplay, "field 'audioPlayBackToVideoplay' and method 'onViewClicked'"), R.id.audio_play_back_to_videoplay, "field 'audioPlayBackToVideoplay'", TextView.class);
		this.backToVideoplayView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		// The field is called line, but the id it reads is audio_play_line.
		target.line = Utils.findRequiredView(source, R.id.audio_play_line, "field 'line'");
		// This view gets a click handler but has no field on the target, so the private
		// advisoryView field is the only reference kept to it.
		view = Utils.findRequiredView(source, R.id.course_detail_directory_advisory, "method 'onViewClicked'");
		this.advisoryView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
	}

	/**
	 * One field per clickable view, thirteen in all, each set in the constructor and nulled in
	 * unbind().
	 */
	private View titleBackView;
	private View playView;
	private View pauseView;
	private View playLastView;
	private View playNextView;
	private View singleLoopView;
	private View listLoopView;
	private View directoryView;
	private View downloadRbtView;
	private View feedbackRbtView;
	private View shareRbtView;
	private View backToVideoplayView;
	private View advisoryView;

	/**
	 * Must be called at most once per binding; a second call finds target null and throws
	 * IllegalStateException.
	 */
	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		// These nineteen assignments mirror the fields set in the constructor; a field added there
		// must also be cleared here, or the activity keeps holding that view.
		target.audioPlayTitleBack = null;
		target.audioplayCourseName = null;
		target.audioplayCourseSimg = null;
		target.audioSeekBar = null;
		target.audioplayPlayingTime = null;
		target.audioplayAllTime = null;
		target.audioPlay = null;
		target.audioPause = null;
		target.audioPlayLast = null;
		target.audioPlayNext = null;
		target.audioplaySingleLoop = null;
		target.audioplayListLoop = null;
		target.audioPlayDirectory = null;
		target.courseDetailDirectoryLine = null;
		target.courseDetailDirectoryDownloadRbt = null;
		target.courseDetailDirectoryFeedbackRbt = null;
		target.courseDetailDirectoryShareRbt = null;
		target.audioPlayBackToVideoplay = null;
		target.line = null;

		// Removing each listener cuts the link from the view back to target, which every anonymous
		// listener captured in the constructor.
		this.titleBackView.setOnClickListener(null);
		this.titleBackView = null;
		this.playView.setOnClickListener(null);
		this.playView = null;
		this.pauseView.setOnClickListener(null);
		this.pauseView = null;
		this.playLastView.setOnClickListener(null);
		this.playLastView = null;
		this.playNextView.setOnClickListener(null);
		this.playNextView = null;
		this.singleLoopView.setOnClickListener(null);
		this.singleLoopView = null;
		this.listLoopView.setOnClickListener(null);
		this.listLoopView = null;
		this.directoryView.setOnClickListener(null);
		this.directoryView = null;
		this.downloadRbtView.setOnClickListener(null);
		this.downloadRbtView = null;
		this.feedbackRbtView.setOnClickListener(null);
		this.feedbackRbtView = null;
		this.shareRbtView.setOnClickListener(null);
		this.shareRbtView = null;
		this.backToVideoplayView.setOnClickListener(null);
		this.backToVideoplayView = null;
		this.advisoryView.setOnClickListener(null);
		this.advisoryView = null;

		// Done last so the null check at the top of unbind() fails only after every step above has
		// finished.
		this.target = null;
	}
}
