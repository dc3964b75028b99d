#!/usr/bin/env python3
"""Build step run by Maven in generate-sources.

Unpacks the AARs that maven-dependency-plugin copied to target/aar: their classes go into
target/classes, their resources are rewritten into a form that Debian's aapt (v1) accepts, and
aapt links them with src/main/res against framework-res.apk. It writes R for com.dornebex and
for each library package into target/generated-sources/r, and the linked resources into
target/resources.ap_, where Robolectric reads them.
"""
import glob
import os
import re
import shutil
import subprocess
import zipfile

BASE = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(BASE, "target")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
GEN = os.path.join(TARGET, "generated-sources", "r")
CLASSES = os.path.join(TARGET, "classes")

VALUES_REWRITES = [
    (re.compile(r"<id name=\"([^\"]+)\"\s*/>"), r'<item type="id" name="\1"/>'),
    (re.compile(r"<id name=\"([^\"]+)\"\s*>\s*</id>"), r'<item type="id" name="\1"/>'),
    (re.compile(r"(<attr name=\"android:[^\"]+\")\s+format=\"[^\"]*\""), r"\1"),
    (re.compile(r"<attr format=\"[^\"]*\"\s+(name=\"android:)"), r"<attr \1"),
    (re.compile(r"<dimen name=\"([^\"]+)\">([^<]*%)</dimen>"),
     r'<item type="dimen" format="fraction" name="\1">\2</item>'),
    (re.compile(r"<attr name=\"android:lStar\"\s*/>"), ""),
]
MACRO = re.compile(r"<macro name=\"([^\"]+)\">([^<]*)</macro>")


def too_new(folder):
    """aapt v1 and framework-res of API 29 know no qualifier above v29."""
    match = re.search(r"-v(\d+)$", folder)
    return match is not None and int(match.group(1)) > 29


def rewrite(src, dest):
    """Copies a library's res folder, rewriting what aapt v1 can't read."""
    macros = {}
    for path in glob.glob(os.path.join(src, "values*", "*.xml")):
        with open(path, encoding="utf-8") as f:
            macros.update(dict(MACRO.findall(f.read())))
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        os.makedirs(os.path.join(dest, folder), exist_ok=True)
        for name in os.listdir(os.path.join(src, folder)):
            source, target = os.path.join(src, folder, name), os.path.join(dest, folder, name)
            if not name.endswith(".xml"):
                shutil.copyfile(source, target)
                continue
            with open(source, encoding="utf-8") as f:
                text = f.read()
            if folder.startswith("values"):
                text = MACRO.sub("", text)
                for pattern, replacement in VALUES_REWRITES:
                    text = pattern.sub(replacement, text)
            else:
                text = text.replace('"@id/', '"@+id/')
                for macro, value in macros.items():
                    text = text.replace('"@macro/' + macro + '"', '"' + value.strip() + '"')
            with open(target, "w", encoding="utf-8") as f:
                f.write(text)


def main():
    unpacked = os.path.join(TARGET, "aar-unpacked")
    res_dirs, packages = [], []
    os.makedirs(CLASSES, exist_ok=True)
    for aar in sorted(glob.glob(os.path.join(TARGET, "aar", "*.aar"))):
        name = os.path.basename(aar)[:-4]
        folder = os.path.join(unpacked, name)
        if not os.path.isdir(folder):
            with zipfile.ZipFile(aar) as z:
                z.extractall(folder)
            for jar in [os.path.join(folder, "classes.jar")] + glob.glob(os.path.join(folder, "libs", "*.jar")):
                if os.path.exists(jar):
                    with zipfile.ZipFile(jar) as z:
                        z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith("META-INF/")])
            if os.path.isdir(os.path.join(folder, "res")):
                rewrite(os.path.join(folder, "res"), os.path.join(folder, "res-aapt"))
        with open(os.path.join(folder, "AndroidManifest.xml"), encoding="utf-8") as f:
            package = re.search(r"package=\"([^\"]+)\"", f.read()).group(1)
        res = os.path.join(folder, "res-aapt")
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
            if package not in packages:
                packages.append(package)

    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    command = ["aapt", "package", "-f", "-m", "--auto-add-overlay",
               "-M", os.path.join(BASE, "src", "main", "AndroidManifest.xml"), "-I", FRAMEWORK,
               "-S", os.path.join(BASE, "src", "main", "res")]
    for res in res_dirs:
        command += ["-S", res]
    command += ["--extra-packages", ":".join(packages), "-J", GEN,
                "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(command, check=True)

    # androidx.core reads ColorStateListItem_android_lStar, an attribute that API 29 lacks; it was
    # dropped above, so it points at the app's own lStar attribute instead.
    for r in glob.glob(os.path.join(GEN, "**", "R.java"), recursive=True):
        with open(r, encoding="utf-8") as f:
            text = f.read()
        match = re.search(r"public static final int ColorStateListItem_lStar = (\d+);", text)
        if match and "ColorStateListItem_android_lStar" not in text:
            text = text.replace(match.group(0), match.group(0) +
                                "\n        public static final int ColorStateListItem_android_lStar = " + match.group(1) + ";")
            with open(r, "w", encoding="utf-8") as f:
                f.write(text)


if __name__ == "__main__":
    main()
