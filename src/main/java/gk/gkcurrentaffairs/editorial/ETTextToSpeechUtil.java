/*
 * Keeps one shared TextToSpeech engine for the process. It is created lazily by the first
 * getInstance call and switched to US English once the engine reports a successful setup.
 */
package gk.gkcurrentaffairs.editorial;

import android.content.Context;
import android.speech.tts.TextToSpeech;

import java.util.Locale;

/**
 * The device's text-to-speech engine, set up for English words.
 */
public class ETTextToSpeechUtil implements TextToSpeech.OnInitListener {
    private static ETTextToSpeechUtil instance;
    private final TextToSpeech textToSpeech;

    private ETTextToSpeechUtil(Context context) {
        // The engine gets the application context, so the static instance does not keep an
        // Activity alive.
        textToSpeech = new TextToSpeech(context.getApplicationContext(), this);
    }

    public static ETTextToSpeechUtil getInstance(Context context) {
        if (instance == null) {
            instance = new ETTextToSpeechUtil(context);
        }
        return instance;
    }

    @Override
    public void onInit(int status) {
        // If setup fails, the language is left unset and the engine keeps its default.
        if (status == TextToSpeech.SUCCESS) {
            textToSpeech.setLanguage(Locale.US);
        }
    }
}
