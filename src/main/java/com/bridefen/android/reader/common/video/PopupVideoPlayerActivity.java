/*
 * Plays a video file full screen, taking its name, base path and decryption settings from the
 * launching Intent. An encrypted file is first decrypted into the temp directory, and playback
 * uses that copy. Two popup windows carry the controls: a control bar with a seek bar and a play
 * button, and a top bar with a back button. The popups are hidden by shrinking them to zero
 * height. scheduleHide queues handler message 1 after hideDelay, and cancelHide withdraws it. The
 * playback position is saved in onPause and sought back to in onResume.
 */
package com.bridefen.android.reader.common.video;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.bridefen.android.model.StoragePaths;
import com.bridefen.android.screen.phone.zgjjzk.R;
import com.bridefen.android.crypto.FileDecryptor;

import java.io.File;
import java.util.LinkedList;

/**
 * 
 * PopupVideoPlayerActivity视频播放类 功能：可以采用自定义的手势，视频快进，后退，暂停等
 * 
 */
public class PopupVideoPlayerActivity extends Activity {
	/**
	 * Indexed by the CHOOSE extra in onActivityResult and cleared in onDestroy.
	 */
	public LinkedList<VideoItem> playlist = new LinkedList<VideoItem>(); // 视频文件列表
	/**
	 * Set to -1 in onCreate until a playlist item is chosen.
	 */
	int selectedIndex; // 选择的文件索引

	/**
	 * Milliseconds from getCurrentPosition, saved on pause and restored on resume.
	 */
	private int savedPosition; // 保存的位置信息

	VideoView videoView; // 视频控件
	SeekBar seekBar; // 视频进度的SeekBar

	TextView durationText; // 文件播放的总长、结束时间
	TextView playedText; // 已播放时间

	private GestureDetector gestureDetector; // 手势检测
	private AudioManager audioManager;
	private int maxVolume, currentVolume;
	ImageButton playButton; // 播放按钮

	private View controlView; // 播放器控制界面
	PopupWindow controlPopup; // 播放器控制弹出窗

	private SoundView soundView;
	
	private View extraView;
	PopupWindow extraPopup;

	int screenWidth; // 屏幕分辩率
	int screenHeight;
	int controlHeight; // 控制界面高度

	/**
	 * Milliseconds between scheduleHide and the delivery of message 1.
	 */
	private final int hideDelay = 6868; // 自动隐藏控制栏的延迟

	boolean controlsVisible = true; // 控制栏是否可见
	boolean seeking = false; // 是否在改变SeekBar
	boolean fullscreen = false; // 全屏标志

	private boolean isPrepared = false; // prepare标志
	private boolean isBuffering = false; // 缓冲标志

	private void initScreenSize() {
		// 获取智能设备屏幕的宽带和高度
		Display dis = getWindowManager().getDefaultDisplay();
		// Read again on rotation, because width and height swap.
		screenHeight = dis.getHeight();
		screenWidth = dis.getWidth();
		// The control bar takes a quarter of the screen height, capped at 80. A height of 480
		// gives 80, and 240 gives 60.
		controlHeight = screenHeight / 4;
		controlHeight = Math.min(controlHeight, 80);
	}

	/**
	 * 设置视频显示尺寸：0为全屏，1为按视频比例适应屏幕
	 */
	void setVideoScale(int flag) {
		// Mode 0 stretches the video to the full screen whatever its aspect ratio. Mode 1 fits it
		// inside the screen, less 25 pixels for the status bar.
		switch (flag) {
		case 0:
			Log.d("VideoPlayerActivity", "screenWidth: " + screenWidth
					+ " screenHeight: " + screenHeight);
			videoView.setVideoScale(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case 1:
			int videoWidth = videoView.getVideoWidth();
			int videoHeight = videoView.getVideoHeight();
			int width = screenWidth;
			// 去掉状态栏的高度
			int height = screenHeight - 25;
			// When the video's dimensions are not yet known, mode 1 uses the whole remaining area.
			if (videoWidth > 0 && videoHeight > 0) {
				// 保持视频宽高比
				if (videoWidth * height > width * videoHeight) {
					// The video is relatively wider, so its height shrinks. A 1280x720 video on
					// 800x455 gives 720*800/1280 = 450.
					height = videoHeight * width / videoWidth;
				} else if (videoWidth * height < width * videoHeight) {
					// The video is relatively taller, so its width shrinks. A 640x480 video on
					// 800x455 gives 640*455/480 = 606 by integer division.
					width = videoWidth * height / videoHeight;
				}
			}
			videoView.setVideoScale(width, height);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		default:
			break;
		}
	}

	/**
	 * Shrinks both popups to zero height instead of dismissing them, so showControls can bring
	 * them back with update. It does nothing while the control popup is not showing.
	 */
	final void hideControls() {
		// 隐藏控制界面
		if (controlPopup.isShowing()) {
			controlPopup.update(0, 0, 0, 0);
			extraPopup.update(0, 0, screenWidth, 0);
			controlsVisible = false;
		}
	}

	/**
	 * Each call queues another message 1, and cancelHide removes all pending ones.
	 */
	final void scheduleHide() {
		// 设置隐藏控制界面的延迟
		handler.sendEmptyMessageDelayed(1, hideDelay);
	}

	/**
	 * Brings back the control bar at controlHeight and the top bar at 60 pixels. The top bar sits
	 * 25 pixels down unless fullscreen is set, the same offset setVideoScale subtracts.
	 */
	final void showControls() {
		controlPopup.update(0, 0, screenWidth, controlHeight);
		if (fullscreen) {
			extraPopup.update(0, 0, screenWidth, 60);
		} else {
			extraPopup.update(0, 25, screenWidth, 60);
		}
		controlsVisible = true;
	}

	final void cancelHide() {
		handler.removeMessages(1);
	}

	/**
	 * Message 1 is the delayed request queued by scheduleHide. onDestroy also clears message 0.
	 */
	Handler handler = new ControlHandler(this);

	/**
	 * 当从其他界面返回结果时调用
	 */
	@Override
	protected void onActivityResult(int reqCode, int resultCode, Intent data) {
		// Only request code 0 is handled here. CHOOSE is an index into playlist, and -1 means
		// nothing was picked.
		if (reqCode == 0 && resultCode == RESULT_OK) {
			//若请求码为0且结果为RESULT_OK
			int choose = data.getIntExtra("CHOOSE", -1);
			Log.d("RESULT", "" + choose);
			if (choose != -1) {
				videoView.setVideoPath(playlist.get(choose).path);
				selectedIndex = choose;
			}
		} else {
			super.onActivityResult(reqCode, resultCode, data);
		}
	}

	/**
	 * 当设备旋转时调用
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		// Re-reads the screen size. Visible controls are laid out again at the new width and their
		// hide timer restarts.
		initScreenSize();
		if (controlsVisible) {
			cancelHide();
			hideControls();
			showControls();
			scheduleHide();
		}
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * 初始化View，创建文件路径，播放视频
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// requestWindowFeature must run before setContentView, or Android throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// 去除标题栏
		setContentView(R.layout.focusvideo);
		// 加载布局
		initScreenSize();

		Log.d("OnCreate", getIntent().toString());

		Looper.myQueue().addIdleHandler(new PlayerIdleHandler(this));

		controlView = getLayoutInflater().inflate(R.layout.video_controler,
				null);
		controlPopup = new PopupWindow(controlView);
		durationText = (TextView) controlView.findViewById(R.id.duration);
		playedText = (TextView) controlView.findViewById(R.id.has_played);

		extraView = getLayoutInflater().inflate(R.layout.video_extral, null);
		extraPopup = new PopupWindow(extraView);

		ImageButton back = (ImageButton) extraView.findViewById(R.id.back);
		selectedIndex = -1;
		back.setOnClickListener(new BackClickListener(this));
		playButton = (ImageButton) controlView.findViewById(R.id.button3);

		
		String fileName = this.getIntent().getStringExtra("fileName"); // 视频文件名
		String bookPath = this.getIntent().getStringExtra("bookPath");// 视频文件基础路径
		String key = this.getIntent().getStringExtra("key"); // 解密用的密钥
		String encryption = this.getIntent().getStringExtra("encryption"); //是否加密
		// parseInt throws if the locationType extra is missing or not a number, so the launcher
		// must always supply it.
		int locationType = Integer.parseInt(this.getIntent().getStringExtra("locationType")); // 文件存储空间
		// The path is joined by plain concatenation, so bookPath must already end with its
		// separator.
		String videoFilePath = bookPath+fileName; // 拼出视频文件路径
		
		boolean hasSDCard = false; // 是否有SD卡标志
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 判断SD卡是否存在
			hasSDCard = true;
		} else {
			hasSDCard=false;
			// finish() does not return from onCreate. The setup below still runs, and the Activity
			// closes afterwards.
			this.finish();
		}

		// An existing decrypted copy in the temp directory is reused, so each file name is
		// decrypted only once.
		if (hasSDCard && "1".equals(encryption)) {
			// 如果有SD卡且视频文件加密
			File videoFile = new File(StoragePaths.tempDir + fileName);
			if (!videoFile.exists()) {
				// 如果解密后的文件还不存在
				FileDecryptor.writeDecrypted(this, locationType,
						key, bookPath + fileName, StoragePaths.tempDir
								+ fileName);
				//对视频文件进行解密，并写入文件
			}
			videoFilePath = StoragePaths.tempDir+fileName;
			// 设置视频播放路径
		}
		
		videoView = (VideoView) this.findViewById(R.id.vv);
		// The play icon stays until onResume finds a video with known dimensions and switches to
		// the pause icon.
		playButton.setImageResource(R.drawable.video_play);
		videoView.setVideoPath(videoFilePath);
		videoView.setOnPreparedListener(new PrepareListener(this)); // 设置播放器准备监听
		// Alpha runs from 0 to 255, so 187 leaves the button about 73% opaque.
		playButton.setAlpha(187);
		audioManager = (AudioManager) getSystemService(AUDIO_SERVICE); // 声音管理器
		maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

		playButton.setOnClickListener(new PlayClickListener(this));
		seekBar = (SeekBar) controlView.findViewById(R.id.seekbar);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
		initScreenSize();
		gestureDetector = new GestureDetector(new GestureListener(this));
		videoView.setOnCompletionListener(new CompletionListener(this));
		videoView.setOnErrorListener(new ErrorListener(this));
	}

	/**
	 * 当Activity销毁时调用
	 */
	@Override
	protected void onDestroy() {
		// Both popups are shown and hidden together, so the control popup's state decides for
		// both.
		if (controlPopup.isShowing()) {
			controlPopup.dismiss();
			extraPopup.dismiss();
		}
		// Pending handler messages are removed so none arrives after the Activity is gone.
		handler.removeMessages(0);
		handler.removeMessages(1);
		playlist.clear();
		super.onDestroy();
	}

	/**
	 * 当Activity失去焦点时调用
	 */
	@Override
	protected void onPause() {
		savedPosition = videoView.getCurrentPosition();
		videoView.pause();
		playButton.setImageResource(R.drawable.video_play);
		super.onPause();
	}

	/**
	 * 当Activity取得焦点时调用
	 */
	@Override
	protected void onResume() {
		// On the first resume savedPosition is still 0, so playback starts from the beginning.
		videoView.seekTo(savedPosition);
		videoView.start();

		// A non-zero height means the video's size is known, so the pause icon is shown and the
		// hide timer starts.
		if (videoView.getVideoHeight() != 0) {
			playButton.setImageResource(R.drawable.video_pause);
			scheduleHide();
		}
		Log.d("REQUEST", "NEW AD !");
		super.onResume();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 先交给手势检测处理
		boolean ret = gestureDetector.onTouchEvent(event);
		// Touches the gesture detector does not consume fall through to the default Activity
		// handling.
		if (!ret) {
			ret = super.onTouchEvent(event);
		}
		return ret;
	}

}
