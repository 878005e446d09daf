#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes into target/classes, test AARs into
# target/test-classes, resources into target/aar-res), then runs aapt: R for the app and for each
# library package, and the resources file target/pokerai.ap_ that Robolectric reads.
set -euo pipefail
fw=${1:-/usr/share/android-framework-res/framework-res.apk}
t=target
mkdir -p $t/classes $t/test-classes $t/generated-sources/r
rm -rf $t/aar $t/aar-res; mkdir -p $t/aar $t/aar-res
res=(); pkgs=()
unpack() { # $1 the AAR, $2 where its classes go
    local n d j
    n=$(basename "$1" .aar); d=$t/aar/$n
    unzip -q -o "$1" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -q -o "$j" -d "$2"
    done
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        cp -r "$d/res" "$t/aar-res/$n"
        res+=(-S "$t/aar-res/$n")
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
}
for a in $t/aars/*.aar; do unpack "$a" $t/classes; done
for a in $t/test-aars/*.aar; do [ -f "$a" ] && unpack "$a" $t/test-classes; done
# Debian's aapt and framework-res.apk are API 29: drop what is newer (v30+ folders, android:lStar),
# write <id> as <item type="id"> and @id/ in layouts as @+id/, inline @macro/ references, take formats off android: attrs
find $t/aar-res -maxdepth 2 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
python3 - $t/aar-res <<'PY'
import os, re, sys
files = [os.path.join(d, f) for d, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
macros = {}
for f in files:
    for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
        macros[m.group(1)] = m.group(2).strip()
for f in files:
    s = o = open(f, encoding='utf-8').read()
    s = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', s)
    s = re.sub(r'@macro/([A-Za-z0-9_]+)', lambda m: macros[m.group(1)], s)
    s = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', s)
    if os.sep + 'layout' in f:
        s = s.replace('"@id/', '"@+id/')
    s = re.sub(r'<dimen name="([^"]+)">([0-9.]+%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', s)
    s = re.sub(r' *android:lStar="[^"]*"', '', s)
    s = s.replace('<attr name="android:lStar"/>', '<attr name="lStar" format="float"/>')
    s = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', s)
    if s != o:
        open(f, 'w', encoding='utf-8').write(s)
PY
extra=$(IFS=:; echo "${pkgs[*]}")
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m -J $t/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    "${assets[@]}" --auto-add-overlay --extra-packages "$extra" -I "$fw" -F $t/pokerai.ap_
# the library code reads the lStar index under its framework name
find $t/generated-sources/r -name R.java -exec sed -i \
    's/\( *public static \(final \)\?int ColorStateListItem_\)lStar\( *= *[0-9]*;\)/&\n\1android_lStar\3/' {} +
