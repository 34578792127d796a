/*
 * Shared wrapper around a TextToSpeech engine. The constructor starts the engine with this object
 * as its init listener. onInit records the status, sets the default locale and reports an
 * unsupported language by toast and Crashlytics. speak forwards text only after a successful init
 * and only while speech is enabled in settings.
 */
package app.sound;

import android.content.Context;
import android.content.res.Resources;
import android.speech.tts.TextToSpeech;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import res.StringRes;
import app.util.SettingsStore;

import java.util.Locale;
import java.util.MissingResourceException;

/**
 * Speaks prompts to the user through text-to-speech.
 */
public class TtsSpeaker implements TextToSpeech.OnInitListener {


    private static TtsSpeaker instance;
    private Context context;
    private TextToSpeech tts = null;
    /**
     * Holds -1 until onInit runs; speak compares it with SUCCESS.
     */
    private int status = -1;
    private SettingsStore settings;

    private TtsSpeaker(Context context) {
        this.context = context;
        this.settings = new SettingsStore(context);
        this.tts = new TextToSpeech(context, this);
    }

    public static void init(Context context) {
        if (instance == null) {
            instance = new TtsSpeaker(context);
        }
    }

    /**
     * Get the shared speaker.
     *
     * @return The shared instance, or null before {@link #init(Context)} was called.
     */
    public static TtsSpeaker getInstance() {
        synchronized (TtsSpeaker.class) {
            return instance;
        }
    }

    public void speak(String text, int queueMode) {
        // The settings check comes first, so null text is not rejected while speech is disabled.
        if (!settings.isSpeechEnabled()) return;
        if (text == null || TextUtils.isEmpty(text)) {
            throw new IllegalArgumentException("Text to speak is null");
        }

        // Text sent before init succeeds is dropped, not queued. The text also serves as the
        // utterance ID.
        if (status == TextToSpeech.SUCCESS) {
            tts.speak(text, queueMode, null, text);
        }
    }

    @Override
    public void onInit(int status) {
        this.status = status;
        // A language problem leaves status at SUCCESS, so speak still passes text to the engine.
        if (status == TextToSpeech.SUCCESS) {
            try {
                // Uses the default locale at the time of init; a later locale change is not
                // applied here.
                int result = tts.setLanguage(Locale.getDefault());
                FirebaseCrashlytics.getInstance().log("onInit: status: SUCCESS");

                if (result == TextToSpeech.LANG_MISSING_DATA
                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                    Toast.makeText(context, context.getResources().getString(StringRes.ttsLanguageError), Toast.LENGTH_SHORT).show();
                    // getISO3Language and getISO3Country throw MissingResourceException when no
                    // three-letter code exists, and the catch below handles that.
                    FirebaseCrashlytics.getInstance().log("ttsError: Can't support the language or country: "
                            + Locale.getDefault().getISO3Language() + " | " + Locale.getDefault().getISO3Country());
                    FirebaseCrashlytics.getInstance().recordException(new IllegalStateException("Can't support the language or country"));
                }
            } catch (Resources.NotFoundException | MissingResourceException e) {
                e.printStackTrace();
                Toast.makeText(context, context.getResources().getString(StringRes.ttsLanguageError), Toast.LENGTH_SHORT).show();
                FirebaseCrashlytics.getInstance().log("onInit: status: ERROR");
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }
}
