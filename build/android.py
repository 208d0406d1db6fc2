#!/usr/bin/env python3
"""The Android part of the Maven build (generate-sources), run by exec-maven-plugin.

1. Copies src/main/java into target/app-src, leaving out the files named by --exclude.
2. Unpacks each AAR that maven-dependency-plugin copied to target/aars/{main,test}: classes.jar and
   libs/*.jar into target/classes (test AARs into target/test-classes), res/ and the manifest aside.
3. Filters the libraries' res for Debian's aapt v1 (API 29 framework), merges the manifests, runs
   aapt: target/resources.ap_, and R.java for the app and every library package.
4. Writes BuildConfig.java from the build settings and Robolectric's test_config.properties.
"""
import argparse
import glob
import os
import re
import shutil
import subprocess
import sys
import zipfile
import xml.etree.ElementTree as ET

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
PACKAGE = "com.pelmenia.kaizerus"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
TOOLS_NS = "http://schemas.android.com/tools"


def copy_sources(root, target, excludes):
    out = os.path.join(target, "app-src")
    shutil.rmtree(out, ignore_errors=True)
    src = os.path.join(root, "src/main/java")
    for dirpath, _, files in os.walk(src):
        for name in files:
            path = os.path.join(dirpath, name)
            rel = os.path.relpath(path, src)
            if rel in excludes:
                continue
            dest = os.path.join(out, rel)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            shutil.copy2(path, dest)


def unpack_jar(data, classes, services):
    with zipfile.ZipFile(data) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry.endswith("module-info.class"):
                continue
            if entry.startswith("META-INF/"):
                if entry.startswith("META-INF/services/"):
                    services.setdefault(entry, []).append(jar.read(entry))
                elif not entry.endswith(".kotlin_module"):
                    continue
            dest = os.path.join(classes, entry)
            os.makedirs(os.path.dirname(dest), exist_ok=True)
            with open(dest, "wb") as f:
                f.write(jar.read(entry))


def unpack_aars(target, kind, classes):
    """Returns [(name, res dir or None, manifest path, package)] for the AARs of one kind."""
    libs = []
    services = {}
    stamp_dir = os.path.join(target, "aar-unpacked", kind)
    for aar in sorted(glob.glob(os.path.join(target, "aars", kind, "*.aar"))):
        name = os.path.basename(aar)[:-4]
        dest = os.path.join(stamp_dir, name)
        if not os.path.exists(os.path.join(dest, ".done")):
            shutil.rmtree(dest, ignore_errors=True)
            os.makedirs(dest)
            with zipfile.ZipFile(aar) as z:
                for entry in z.namelist():
                    if entry.startswith("res/") or entry in ("AndroidManifest.xml", "R.txt") \
                            or entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                        z.extract(entry, dest)
            open(os.path.join(dest, ".done"), "w").close()
        jars = [os.path.join(dest, "classes.jar")] + sorted(glob.glob(os.path.join(dest, "libs/*.jar")))
        for jar in jars:
            if os.path.exists(jar):
                unpack_jar(jar, classes, services)
        manifest = os.path.join(dest, "AndroidManifest.xml")
        package = ET.parse(manifest).getroot().get("package") if os.path.exists(manifest) else None
        res = os.path.join(dest, "res")
        libs.append((name, res if os.path.isdir(res) else None, manifest, package))
    for entry, parts in services.items():
        dest = os.path.join(classes, entry)
        os.makedirs(os.path.dirname(dest), exist_ok=True)
        with open(dest, "wb") as f:
            f.write(b"\n".join(p.rstrip(b"\n") for p in parts) + b"\n")
    return libs


def framework_public():
    """{(type, name)} of the API 29 framework's public resources."""
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    found = set()
    for m in re.finditer(r"spec resource 0x[0-9a-f]+ android:(\w+)/(\S+): flags=0x40000000", out):
        found.add((m.group(1), m.group(2)))
    return found


ANDROID_REF = re.compile(r"[@?]android:(?:(\w+)/)?([\w.]+)")


def known_ref(value, public):
    for m in ANDROID_REF.finditer(value or ""):
        kind = m.group(1) or "attr"
        if (kind, m.group(2)) not in public:
            return False
    return True


def filter_values(path, public):
    text = open(path, encoding="utf-8").read()
    text = re.sub(r"<id name=", '<item type="id" name=', text)
    text = re.sub(r'(<item type="id" name="[^"]*")\s*/>', r"\1/>", text)
    try:
        root = ET.fromstring(text)
    except ET.ParseError:
        return text
    changed = False
    for child in list(root):
        if child.tag in ("macro", "overlayable", "staging-public-group", "staging-public-group-final"):
            root.remove(child)
            changed = True
        elif child.tag == "declare-styleable":
            for attr in child.findall("attr"):
                name = attr.get("name", "")
                if name.startswith("android:") and ("attr", name[8:]) not in public:
                    attr.set("name", "placeholder_" + name[8:])
                    attr.set("format", "string|reference|integer|float|boolean|color|dimension")
                    changed = True
        elif child.tag == "style":
            parent = child.get("parent", "")
            if parent.startswith("android:") and ("style", parent[8:].replace(".", "_")) not in public:
                child.set("parent", "")
                changed = True
            for item in list(child):
                name = item.get("name", "")
                if (name.startswith("android:") and ("attr", name[8:]) not in public) \
                        or not known_ref(item.text, public):
                    child.remove(item)
                    changed = True
        elif not known_ref(child.text, public) or any(
                not known_ref(item.text, public) for item in child):
            root.remove(child)
            changed = True
    if not changed:
        return text
    ET.register_namespace("android", ANDROID_NS)
    ET.register_namespace("tools", TOOLS_NS)
    return ET.tostring(root, encoding="unicode")


def filter_xml(path, public):
    """A layout, drawable, ... : drops android: attributes and references unknown to API 29."""
    text = open(path, encoding="utf-8").read()
    try:
        root = ET.fromstring(text)
    except ET.ParseError:
        return text
    changed = False
    for el in root.iter():
        for key in list(el.attrib):
            val = el.attrib[key]
            if key.startswith("{%s}" % ANDROID_NS) and ("attr", key.split("}")[1]) not in public:
                del el.attrib[key]
                changed = True
            elif not known_ref(val, public):
                del el.attrib[key]
                changed = True
    if not changed:
        return text
    ET.register_namespace("android", ANDROID_NS)
    ET.register_namespace("app", "http://schemas.android.com/apk/res-auto")
    ET.register_namespace("aapt", "http://schemas.android.com/aapt")
    return ET.tostring(root, encoding="unicode")


def filter_res(src, dest, public):
    shutil.rmtree(dest, ignore_errors=True)
    for d in sorted(os.listdir(src)):
        m = re.search(r"-v(\d+)(-|$)", d)
        if m and int(m.group(1)) > 29:
            continue
        for name in os.listdir(os.path.join(src, d)):
            path = os.path.join(src, d, name)
            out = os.path.join(dest, d, name)
            os.makedirs(os.path.dirname(out), exist_ok=True)
            if name.endswith(".xml"):
                text = filter_values(path, public) if d.startswith("values") else filter_xml(path, public)
                with open(out, "w", encoding="utf-8") as f:
                    f.write(text)
            else:
                shutil.copy2(path, out)


def merge_manifest(app_manifest, libs, out):
    ET.register_namespace("android", ANDROID_NS)
    ET.register_namespace("tools", TOOLS_NS)
    tree = ET.parse(app_manifest)
    root = tree.getroot()
    app = root.find("application")
    have = {(e.tag, e.get("{%s}name" % ANDROID_NS)) for e in root.iter()}
    for _, _, manifest, _ in libs:
        if not os.path.exists(manifest):
            continue
        text = open(manifest, encoding="utf-8").read().replace("${applicationId}", PACKAGE)
        lib = ET.fromstring(text)
        for el in list(lib.findall("uses-permission")) + list(lib.find("application") or []):
            key = (el.tag, el.get("{%s}name" % ANDROID_NS))
            if key in have or el.get("{%s}node" % TOOLS_NS) == "remove":
                continue
            have.add(key)
            for e in el.iter():
                for k in [k for k in e.attrib if k.startswith("{%s}" % TOOLS_NS)]:
                    del e.attrib[k]
            (root if el.tag == "uses-permission" else app).append(el)
    tree.write(out, encoding="utf-8", xml_declaration=True)


def write_build_config(gen, args):
    def q(s):
        return '"' + s.replace("\\", "\\\\").replace('"', '\\"') + '"'
    path = os.path.join(gen, *PACKAGE.split("."), "BuildConfig.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as f:
        f.write(f"""package {PACKAGE};

/** Generated by build/android.py from the Maven build settings. */
public final class BuildConfig {{
  public static final boolean DEBUG = {str(args.debug == "true").lower()};
  public static final String APPLICATION_ID = "{PACKAGE}";
  public static final String AURA_JSON_FALLBACK_URL = {q(args.fallback_url)};
  public static final String AURA_DOH_URL = {q(args.doh_url)};
}}
""")


def main():
    p = argparse.ArgumentParser()
    p.add_argument("--target", required=True)
    p.add_argument("--exclude", default="")
    p.add_argument("--fallback-url", default="")
    p.add_argument("--doh-url", default="")
    p.add_argument("--debug", default="true")
    args = p.parse_args()
    root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
    target = args.target
    excludes = {e.strip() for e in args.exclude.split(",") if e.strip()}

    copy_sources(root, target, excludes)
    classes = os.path.join(target, "classes")
    test_classes = os.path.join(target, "test-classes")
    libs = unpack_aars(target, "main", classes)
    test_libs = unpack_aars(target, "test", test_classes)

    public = framework_public()
    res_dirs = []
    for name, res, _, _ in libs + test_libs:
        if res:
            dest = os.path.join(target, "aar-res", name)
            filter_res(res, dest, public)
            if os.path.isdir(dest):
                res_dirs.append(dest)

    manifest = os.path.join(target, "AndroidManifest.xml")
    merge_manifest(os.path.join(root, "src/main/AndroidManifest.xml"), libs + test_libs, manifest)

    gen = os.path.join(target, "generated-sources", "android")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    packages = sorted({pkg for _, _, _, pkg in libs + test_libs if pkg and pkg != PACKAGE})
    apk = os.path.join(target, "resources.ap_")
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", manifest, "-I", FRAMEWORK, "--min-sdk-version", "24",
           "-S", os.path.join(root, "src/main/res")]
    for d in res_dirs:
        cmd += ["-S", d]
    cmd += ["-J", gen, "-F", apk, "--extra-packages", ":".join(packages),
            "--output-text-symbols", target]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout + r.stderr)
        sys.exit("aapt failed")

    write_build_config(gen, args)
    config = os.path.join(test_classes, "com/android/tools/test_config.properties")
    os.makedirs(os.path.dirname(config), exist_ok=True)
    with open(config, "w") as f:
        f.write(f"android_merged_manifest={manifest}\nandroid_resource_apk={apk}\n"
                f"android_custom_package={PACKAGE}\n")


if __name__ == "__main__":
    main()
