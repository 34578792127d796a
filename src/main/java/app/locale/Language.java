/*
 * Lists the languages the app offers, with each constant holding a one-entry map from a language
 * tag to that language's own name.
 */
package app.locale;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;

import java.util.Map;

public enum Language {

    /**
     * English is declared first and the rest follow in alphabetical order of constant name, so
     * values() and ordinal() keep that order.
     */
    EN(MapsKt.mapOf(TuplesKt.to("en", "English"))),
    AR(MapsKt.mapOf(TuplesKt.to("ar", "العربية"))),
    BG(MapsKt.mapOf(TuplesKt.to("bg", "Български"))),
    CS(MapsKt.mapOf(TuplesKt.to("cs", "Čeština"))),
    DA(MapsKt.mapOf(TuplesKt.to("da", "Dansk"))),
    DE(MapsKt.mapOf(TuplesKt.to("de", "Deutsch"))),
    EL(MapsKt.mapOf(TuplesKt.to("el", "Ελληνικά"))),
    ES(MapsKt.mapOf(TuplesKt.to("es", "Español"))),
    FI(MapsKt.mapOf(TuplesKt.to("fi", "Suomi"))),
    FR(MapsKt.mapOf(TuplesKt.to("fr", "Français"))),
    HR(MapsKt.mapOf(TuplesKt.to("hr", "Hrvatski"))),
    HU(MapsKt.mapOf(TuplesKt.to("hu", "Magyar"))),
    /**
     * Indonesian here and Hebrew below use the legacy codes that java.util.Locale reports, not the
     * current ISO codes.
     */
    IN(MapsKt.mapOf(TuplesKt.to("in", "Bahasa Indonesia"))),
    IT(MapsKt.mapOf(TuplesKt.to("it", "Italiano"))),
    IW(MapsKt.mapOf(TuplesKt.to("iw", "עברית"))),
    JA(MapsKt.mapOf(TuplesKt.to("ja", "日本語"))),
    KK(MapsKt.mapOf(TuplesKt.to("kk", "Қазақ"))),
    KO(MapsKt.mapOf(TuplesKt.to("ko", "한국어"))),
    MS(MapsKt.mapOf(TuplesKt.to("ms", "Bahasa Melayu"))),
    NL(MapsKt.mapOf(TuplesKt.to("nl", "Nederlands"))),
    NO(MapsKt.mapOf(TuplesKt.to("no", "Norsk"))),
    PL(MapsKt.mapOf(TuplesKt.to("pl", "Polski"))),
    PT(MapsKt.mapOf(TuplesKt.to("pt", "Português"))),
    RO(MapsKt.mapOf(TuplesKt.to("ro", "Română"))),
    RU(MapsKt.mapOf(TuplesKt.to("ru", "Русский"))),
    SK(MapsKt.mapOf(TuplesKt.to("sk", "Slovenčina"))),
    SL(MapsKt.mapOf(TuplesKt.to("sl", "Slovenščina"))),
    SV(MapsKt.mapOf(TuplesKt.to("sv", "Svenska"))),
    TH(MapsKt.mapOf(TuplesKt.to("th", "ไทย"))),
    TR(MapsKt.mapOf(TuplesKt.to("tr", "Türkçe"))),
    UK(MapsKt.mapOf(TuplesKt.to("uk", "Українська"))),
    /**
     * The Chinese entries use language-region tags, so one language is split into three constants,
     * while every other tag is a bare language code.
     */
    ZH_CN(MapsKt.mapOf(TuplesKt.to("zh-CN", "简体中文 (中国)"))),
    ZH_HK(MapsKt.mapOf(TuplesKt.to("zh-HK", "繁體中文 (香港)"))),
    ZH_TW(MapsKt.mapOf(TuplesKt.to("zh-TW", "繁體中文")));

    private final Map<String, String> translations;

    Language(Map<String, String> translations) {
        this.translations = translations;
    }

    /**
     * Returns the stored map itself, not a copy.
     */
    public final Map<String, String> getTranslations() {
        return this.translations;
    }
}
