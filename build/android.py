#!/usr/bin/env python3
"""The Android step of the Maven build (generate-sources).

Maven puts no AAR on a class path, and Debian's aapt knows Android 10 (API 29). This script unpacks
every AAR that Maven lists in target/aars.txt, copies its classes into target/classes, makes its
resources readable for aapt, links the app's resources with them into target/resources.ap_, writes
one R class for the app, its resource packages and each library, and points Robolectric at the
manifest and the linked resources.
"""
import os
import re
import shutil
import struct
import subprocess
import sys
import zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.abspath(sys.argv[1])
APP_PACKAGE = "com.norvelio.sevenminuteworkout"
# The package of the app's own R.
APP_R_PACKAGES = [APP_PACKAGE]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
AAPT_MAX_API = 29
L_STAR = 0x01010647  # android.R.attr.lStar of API 31 and later
# material-calendarview 1.4.3 was built on the old support library: its classes are moved to the
# AndroidX names (what Jetifier does).
JETIFY = {
    "material-calendarview": [
        (b"android/support/annotation/", b"androidx/annotation/"),
        (b"android/support/v4/util/SparseArrayCompat", b"androidx/collection/SparseArrayCompat"),
        (b"android/support/v4/view/PagerAdapter", b"androidx/viewpager/widget/PagerAdapter"),
        (b"android/support/v4/view/ViewPager", b"androidx/viewpager/widget/ViewPager"),
    ],
}


def jetify(data, renames):
    """Renames classes in the UTF-8 entries of a class file's constant pool."""
    out = bytearray(data[:10])
    count = struct.unpack(">H", data[8:10])[0]
    pos, index = 10, 1
    sizes = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2,
             17: 4, 18: 4, 19: 2, 20: 2}
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = struct.unpack(">H", data[pos + 1:pos + 3])[0]
            text = data[pos + 3:pos + 3 + length]
            for old, new in renames:
                text = text.replace(old, new)
            out += bytes([1]) + struct.pack(">H", len(text)) + text
            pos += 3 + length
        else:
            size = sizes[tag]
            out += data[pos:pos + 1 + size]
            pos += 1 + size
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def unpack_classes(jar, classes, renames):
    with zipfile.ZipFile(jar) as z:
        for name in z.namelist():
            if name.endswith("/") or name == "module-info.class" or name.endswith("/module-info.class"):
                continue
            data = z.read(name)
            if renames and name.endswith(".class"):
                data = jetify(data, renames)
            path = os.path.join(classes, name)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as f:
                f.write(data)


def fix_resources(src, dst, macros):
    """Copies a library's res/ and rewrites what aapt 1 cannot read."""
    for folder in sorted(os.listdir(src)):
        api = re.search(r"-v(\d+)(-|$)", folder)
        if api and int(api.group(1)) > AAPT_MAX_API:
            continue
        os.makedirs(os.path.join(dst, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            path = os.path.join(src, folder, name)
            if not name.endswith(".xml"):
                shutil.copy(path, os.path.join(dst, folder, name))
                continue
            with open(path, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
                text = re.sub(r'<attr [^>]*name="android:[^>]*>',
                              lambda m: re.sub(r'\s+format="[^"]*"', "", m.group(0)), text)
                text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>',
                              r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
                text = re.sub(r'<macro name="[^"]+">[^<]*</macro>\s*', "", text)
                text = text.replace('<attr name="android:lStar"/>', "")
            else:
                text = text.replace('="@id/', '="@+id/')
            for key, value in macros.items():
                text = text.replace("@macro/" + key, value)
            if "@macro/" in text:
                sys.exit("android.py: a macro is left in " + path)
            with open(os.path.join(dst, folder, name), "w", encoding="utf-8") as f:
                f.write(text)


def find_macros(res):
    macros = {}
    for folder, _, files in os.walk(res):
        for name in files:
            if name.endswith(".xml") and os.path.basename(folder).startswith("values"):
                with open(os.path.join(folder, name), encoding="utf-8") as f:
                    for key, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', f.read()):
                        macros[key] = value
    return macros


def read_symbols(path):
    """R.txt lines as (type, kind, name) -> value text."""
    symbols = {}
    with open(path) as f:
        for line in f:
            parts = line.split(None, 3)
            if len(parts) == 4:
                symbols[(parts[0], parts[1], parts[2])] = parts[3].strip()
    return symbols


def add_l_star(symbols):
    """Puts android:lStar back into ColorStateListItem with its real id (aapt 1 has no API 31)."""
    key = ("int[]", "styleable", "ColorStateListItem")
    if key not in symbols:
        return
    ids = [int(v, 16) for v in symbols[key].strip("{} ").split(",")]
    position = sorted(ids + [L_STAR]).index(L_STAR)
    ids.insert(position, L_STAR)
    symbols[key] = "{ " + ", ".join("0x%08x" % v for v in ids) + " }"
    for k, v in list(symbols.items()):
        if k[1] == "styleable" and k[0] == "int" and k[2].startswith("ColorStateListItem_"):
            if int(v) >= position:
                symbols[k] = str(int(v) + 1)
    symbols[("int", "styleable", "ColorStateListItem_android_lStar")] = str(position)


def write_r(package, names, symbols, out):
    by_type = {}
    for key in sorted(names):
        if key in symbols:
            by_type.setdefault(key[1], []).append(key)
    lines = ["package %s;" % package, "", "public final class R {"]
    for kind in sorted(by_type):
        lines.append("    public static final class %s {" % kind)
        for key in by_type[kind]:
            value = symbols[key]
            if key[0] == "int[]":
                lines.append("        public static final int[] %s = %s;" % (key[2], value))
            else:
                lines.append("        public static final int %s = %s;" % (key[2], value))
        lines.append("    }")
    lines.append("}")
    folder = os.path.join(out, *package.split("."))
    os.makedirs(folder, exist_ok=True)
    with open(os.path.join(folder, "R.java"), "w") as f:
        f.write("\n".join(lines) + "\n")


def main():
    classes = os.path.join(TARGET, "classes")
    work = os.path.join(TARGET, "aar")
    generated = os.path.join(TARGET, "generated-sources", "aapt")
    os.makedirs(classes, exist_ok=True)
    with open(os.path.join(TARGET, "aars.txt")) as f:
        aars = [a for a in f.read().strip().split(os.pathsep) if a]
    libraries = []  # (package, R.txt path, fixed res folder)
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        folder = os.path.join(work, name)
        stamp = os.path.join(folder, ".done")
        unpacked = os.path.join(folder, "aar")
        renames = next((r for k, r in JETIFY.items() if name.startswith(k)), None)
        if not os.path.exists(stamp):
            shutil.rmtree(folder, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(unpacked)
            res = os.path.join(unpacked, "res")
            if os.path.isdir(res) and os.listdir(res):
                fix_resources(res, os.path.join(folder, "res"), find_macros(res))
            open(stamp, "w").close()
        jars = [os.path.join(unpacked, "classes.jar")]
        libs = os.path.join(unpacked, "libs")
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith(".jar")]
        for jar in jars:
            if os.path.exists(jar):
                unpack_classes(jar, classes, renames)
        with open(os.path.join(unpacked, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r'package="([^"]+)"', f.read()).group(1)
        rtxt = os.path.join(unpacked, "R.txt")
        if os.path.isdir(os.path.join(folder, "res")) and os.path.exists(rtxt):
            libraries.append((package, rtxt, os.path.join(folder, "res")))

    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
               "-I", FRAMEWORK, "-S", os.path.join(ROOT, "src", "main", "res")]
    for _, _, res in libraries:
        command += ["-S", res]
    shutil.rmtree(generated, ignore_errors=True)
    os.makedirs(generated)
    aapt_java = os.path.join(TARGET, "aapt-java")
    os.makedirs(aapt_java, exist_ok=True)
    command += ["-J", aapt_java, "--output-text-symbols", TARGET,
                "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(command, check=True)

    symbols = read_symbols(os.path.join(TARGET, "R.txt"))
    add_l_star(symbols)
    for package in APP_R_PACKAGES:
        write_r(package, symbols.keys(), symbols, generated)
    done = set(APP_R_PACKAGES)
    for package, rtxt, _ in libraries:
        if package in done:
            continue
        done.add(package)
        names = set(read_symbols(rtxt).keys())
        if ("int[]", "styleable", "ColorStateListItem") in names:
            names.add(("int", "styleable", "ColorStateListItem_android_lStar"))
        write_r(package, names, symbols, generated)

    config = os.path.join(classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % os.path.join(ROOT, "src", "main", "AndroidManifest.xml"))
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_custom_package=%s\n" % APP_PACKAGE)


main()
