package app.locale;

import tuples.Pairs;

import maps.MapFactory;

import java.util.Map;

/**
 * Each constant holds a single-entry map from a language tag to that language's name written in
 * itself. Constant order fixes ordinal() and values(), so keep existing positions when adding
 * entries.
 */
public enum Language {

    EN(MapFactory.mapOf(Pairs.of("en", "English"))),
    AR(MapFactory.mapOf(Pairs.of("ar", "العربية"))),
    BG(MapFactory.mapOf(Pairs.of("bg", "Български"))),
    CS(MapFactory.mapOf(Pairs.of("cs", "Čeština"))),
    DA(MapFactory.mapOf(Pairs.of("da", "Dansk"))),
    DE(MapFactory.mapOf(Pairs.of("de", "Deutsch"))),
    EL(MapFactory.mapOf(Pairs.of("el", "Ελληνικά"))),
    ES(MapFactory.mapOf(Pairs.of("es", "Español"))),
    FI(MapFactory.mapOf(Pairs.of("fi", "Suomi"))),
    FR(MapFactory.mapOf(Pairs.of("fr", "Français"))),
    HR(MapFactory.mapOf(Pairs.of("hr", "Hrvatski"))),
    HU(MapFactory.mapOf(Pairs.of("hu", "Magyar"))),
    /**
     * "in" and "iw" are the legacy ISO 639 codes for Indonesian and Hebrew, the ones older Java
     * Locale versions report.
     */
    IN(MapFactory.mapOf(Pairs.of("in", "Bahasa Indonesia"))),
    IT(MapFactory.mapOf(Pairs.of("it", "Italiano"))),
    IW(MapFactory.mapOf(Pairs.of("iw", "עברית"))),
    JA(MapFactory.mapOf(Pairs.of("ja", "日本語"))),
    KK(MapFactory.mapOf(Pairs.of("kk", "Қазақ"))),
    KO(MapFactory.mapOf(Pairs.of("ko", "한국어"))),
    MS(MapFactory.mapOf(Pairs.of("ms", "Bahasa Melayu"))),
    NL(MapFactory.mapOf(Pairs.of("nl", "Nederlands"))),
    NO(MapFactory.mapOf(Pairs.of("no", "Norsk"))),
    PL(MapFactory.mapOf(Pairs.of("pl", "Polski"))),
    PT(MapFactory.mapOf(Pairs.of("pt", "Português"))),
    RO(MapFactory.mapOf(Pairs.of("ro", "Română"))),
    RU(MapFactory.mapOf(Pairs.of("ru", "Русский"))),
    SK(MapFactory.mapOf(Pairs.of("sk", "Slovenčina"))),
    SL(MapFactory.mapOf(Pairs.of("sl", "Slovenščina"))),
    SV(MapFactory.mapOf(Pairs.of("sv", "Svenska"))),
    TH(MapFactory.mapOf(Pairs.of("th", "ไทย"))),
    TR(MapFactory.mapOf(Pairs.of("tr", "Türkçe"))),
    UK(MapFactory.mapOf(Pairs.of("uk", "Українська"))),
    /**
     * Chinese entries carry a hyphenated region suffix, unlike the plain two-letter tags above.
     */
    ZH_CN(MapFactory.mapOf(Pairs.of("zh-CN", "简体中文 (中国)"))),
    ZH_HK(MapFactory.mapOf(Pairs.of("zh-HK", "繁體中文 (香港)"))),
    ZH_TW(MapFactory.mapOf(Pairs.of("zh-TW", "繁體中文")));

    private final Map translations;

    Language(Map translations) {
        this.translations = translations;
    }

    /**
     * Returns the stored map itself rather than a copy.
     */
    public final Map getTranslations() {
        return this.translations;
    }
}
