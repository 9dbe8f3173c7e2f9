package com.net.core;

import android.content.Context;
import android.media.AudioManager;

/**
 * @说明 获取当前系统音频的铃声模式
 */
public class AudioModeUtils
{

    /**
     * 判断当前系统是否为正常铃声模式
     *
     * @return true表示正常铃声模式 false表示静音模式或者震动模式（震动也是一种形式的静音模式）
     */
    public static boolean isNormalRingerMode(Context context)
    {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentRingerMode = audioManager.getRingerMode();
        // Any mode other than silent or vibrate counts as normal, including values outside the
        // known constants.
        return !(currentRingerMode == AudioManager.RINGER_MODE_SILENT || currentRingerMode == AudioManager.RINGER_MODE_VIBRATE);
    }


    /**
     * 判断当前系统是否为震动模式
     *
     * @return true表示震动模式，false表示非震动模式。
     */
    public static boolean isVibrateMode(Context context)
    {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int currentRingerMode = audioManager.getRingerMode();
        if (currentRingerMode == AudioManager.RINGER_MODE_VIBRATE)
        {
            return true;
        } else if (currentRingerMode == AudioManager.RINGER_MODE_SILENT)
        {
            return false;
        } else
        {
            // In normal ringer mode, this returns true only when both the ringer and the
            // notification vibrate settings are VIBRATE_SETTING_ON.
            int ringerVibrateSetting = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_RINGER);
            int noticeVibrateSetting = audioManager.getVibrateSetting(AudioManager.VIBRATE_TYPE_NOTIFICATION);
            return !(ringerVibrateSetting != AudioManager.VIBRATE_SETTING_ON || noticeVibrateSetting != AudioManager.VIBRATE_SETTING_ON);
        }
    }

}
