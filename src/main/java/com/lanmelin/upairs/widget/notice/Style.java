package com.lanmelin.upairs.widget.notice;

/**
 * 
 * The Class Style used to create a {@link Notice}.
 * 
 */
public class Style {

	/**
	 * Display time in milliseconds, passed to sendMessageDelayed by NoticeQueue.
	 */
	final int duration;

	final int background;

	public Style(int duration, int background) {
		this.duration = duration;
		this.background = background;
	}

	/**
	 * Two styles are equal only when both duration and background match.
	 */
	@Override
	public boolean equals(Object o) {
		if (o instanceof Style) {
			Style os = (Style) o;
			return os.duration == this.duration
					&& os.background == this.background;
		}
		return false;
	}
}
