/*
 * Counts down a remaining time and, on each tick, writes it to the activity's receiptText as
 * hours, minutes and seconds, each followed by a fixed literal suffix. onTick turns
 * millisUntilFinished into whole seconds and picks a branch by size: under a minute, under an
 * hour, or an hour and up. The fields are scratch values overwritten on every tick. showTime is
 * the only path by which text reaches the view. onFinish does nothing.
 */
package com.lanmelin.upairs.views.mobilepay;

import android.os.CountDownTimer;

class OrderCountdownTimer extends CountDownTimer {
  
  final OrderDetailActivity activity;
  /**
   * Recomputed from millisUntilFinished on every tick, so no value carries over between ticks.
   */
  private long totalSeconds = 0;
  private long secondsPart = 0;
  private long secondsOfMinute = 0;
  private long hoursPart = 0;
  private long minutesPart = 0;

  public OrderCountdownTimer(OrderDetailActivity orderDetailActivity, long millisInFuture, long countDownInterval) {
    super(millisInFuture, countDownInterval);
    activity = orderDetailActivity;
  }

  @Override
  public void onFinish() {
  }

  @Override
  public void onTick(long millisUntilFinished) {
    // Integer division drops the fraction: 59999 ms shows as 59 seconds.
    totalSeconds = millisUntilFinished / 1000;
    // Under a minute, the hour and minute fields are fixed zeros inside the prefix literal and
    // only the seconds are padded to two digits, so 7 s gives 07.
    if (totalSeconds < 60) {
      StringBuilder sb = new StringBuilder("0\u5c0f\u65f60\u5206");
      if (totalSeconds < 10) {
        sb.append("0" + totalSeconds);
      } else {
        sb.append(totalSeconds);
      } 
      sb.append("\u79d2");
      showTime(sb.toString());
    } else if (totalSeconds < 3600) {
      // below one hour: hoursPart holds the minutes
      secondsPart = totalSeconds % 60;
      hoursPart = totalSeconds / 60;
      // Whole minutes take a literal 0 for seconds rather than a padded 00; for example, 600 s
      // gives minutes 10 and seconds 0.
      if (secondsPart == 0) {
        StringBuilder sb = new StringBuilder("0\u5c0f\u65f6");
        if (hoursPart < 10) {
          sb.append("0" + hoursPart);
        } else {
          sb.append(hoursPart);
        } 
        sb.append("\u5206");
        sb.append("0\u79d2");
        showTime(sb.toString());
      } else {
        // Example: 754 s gives 754 / 60 = 12 minutes and 754 % 60 = 34 seconds, and both are
        // printed as two digits.
        StringBuilder sb = new StringBuilder("0\u5c0f\u65f6");
        if (hoursPart < 10) {
          sb.append("0" + hoursPart);
        } else {
          sb.append(hoursPart);
        } 
        sb.append("\u5206");
        if (secondsPart < 10) {
          sb.append("0" + secondsPart);
        } else {
          sb.append(secondsPart);
        } 
        sb.append("\u79d2");
        showTime(sb.toString());
      } 
    } else {
      // From one hour up, secondsPart first holds the remainder within the hour and is split
      // further below. For example, 3725 s gives hoursPart 1 and secondsPart 125.
      secondsPart = totalSeconds % 3600;
      hoursPart = totalSeconds / 3600;
      if (secondsPart == 0) {
        // Exact hours: the hour count gets a single leading 0, and minutes and seconds are fixed
        // zeros in the literal, so 7200 s gives 02.
        showTime("0" + totalSeconds / 3600 + "\u5c0f\u65f60\u52060\u79d2");
      } else if (secondsPart < 60) {
        // Remainder under a minute: minutes are a fixed zero and only hours and seconds are
        // formatted, so 3605 s gives 01 and 05.
        StringBuilder sb = new StringBuilder();
        if (hoursPart < 10) {
          sb.append("0" + hoursPart);
        } else {
          sb.append(hoursPart);
        } 
        sb.append("\u5c0f\u65f60\u5206");
        if (secondsPart < 10) {
          sb.append("0" + secondsPart);
        } else {
          sb.append(secondsPart);
        } 
        sb.append("\u79d2");
        showTime(sb.toString());
      } else {
        // Splits the in-hour remainder into minutes and seconds. For 3725 s, 125 / 60 = 2 and 125
        // % 60 = 5, giving 01, 02 and 05.
        secondsOfMinute = secondsPart % 60;
        minutesPart = secondsPart / 60;
        // Zero seconds within the minute use a literal 0 inside the suffix instead of a padded
        // value, so 3720 s shows 01, 02 and 0.
        if (secondsOfMinute == 0) {
          StringBuilder sb = new StringBuilder();
          if (hoursPart < 10) {
            sb.append("0" + hoursPart);
          } else {
            sb.append(hoursPart);
          } 
          sb.append("\u5c0f\u65f6");
          if (minutesPart < 10) {
            sb.append("0" + minutesPart);
          } else {
            sb.append(minutesPart);
          } 
          sb.append("\u52060\u79d2");
          showTime(sb.toString());
        } else {
          StringBuilder sb = new StringBuilder();
          if (hoursPart < 10) {
            sb.append("0" + hoursPart);
          } else {
            sb.append(hoursPart);
          } 
          sb.append("\u5c0f\u65f6");
          if (minutesPart < 10) {
            sb.append("0" + minutesPart);
          } else {
            sb.append(minutesPart);
          } 
          sb.append("\u5206");
          sb.append(secondsOfMinute < 10 ? "0" + secondsOfMinute : String.valueOf(secondsOfMinute));
          sb.append("\u79d2");
          showTime(sb.toString());
        } 
      } 
    } 
  }

  /**
   * Every branch of onTick ends here, so any change to where or how the countdown is displayed
   * belongs in this one place.
   */
  private void showTime(String text) {
    activity.receiptText.setText(text);
  }

}
