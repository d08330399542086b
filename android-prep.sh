#!/bin/bash
# Run by Maven (generate-sources) with the build directory. Needs: unzip, aapt, android-framework-res (Debian).
# 1. each AAR's classes.jar + libs/*.jar -> target/classes (main) or target/test-classes (test-scope AARs)
# 2. aapt v1: app res + every main AAR's res -> R.java (app + each AAR package that has an R class) + resources.ap_
# 3. com/android/tools/test_config.properties pointing Robolectric at the manifest and resources.ap_
# 4. src/main/java (+ stubs/java) minus the paths in not-built.txt -> target/src-built, which both compilers read
set -eu
T=$(realpath "$1"); A=$T/aar; B=$(cd "$(dirname "$0")" && pwd)
rm -rf "$T/src-built"; mkdir -p "$T/src-built"
cp -r "$B/src/main/java/." "$T/src-built/"
if [ -d "$B/stubs/java" ]; then cp -r "$B/stubs/java/." "$T/src-built/"; fi
grep -v '^[[:space:]]*\(#\|$\)' "$B/not-built.txt" | sed "s#^src/main/java/#$T/src-built/#" | xargs -r rm -f
uz() { local r=0; unzip -qqo "$@" 2>/dev/null || r=$?; [ $r = 0 ] || [ $r = 1 ] || [ $r = 11 ]; }  # 1=warning, 11=no match
S=(); P=()
for f in "$A"/*/*.aar; do
  d=${f%.aar}; scope=$(basename "$(dirname "$f")"); out=$T/classes
  if [ "$scope" = test ]; then out=$T/test-classes; fi
  if [ ! -d "$d" ]; then
    uz "$f" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml R.txt -d "$d"
    # aapt v1 lacks aapt2's <id name=".."/>; Debian's framework-res (API 29) lacks android:lStar (API 31)
    if [ -d "$d/res" ]; then find "$d/res" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' \
      -e 's#<attr name="android:lStar"/>#<attr name="android_lStar" format="float"/>#' {} +; fi
  fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then uz "$j" -x 'META-INF/MANIFEST.MF' -d "$out"; fi; done
  if [ "$scope" = test ]; then continue; fi
  if [ -d "$d/res" ]; then S+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then P+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)"); fi
done
mkdir -p "$T/generated-sources/r" "$T/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$B/src/main/AndroidManifest.xml" -I /usr/share/android-framework-res/framework-res.apk \
  -S "$B/src/main/res" "${S[@]}" -J "$T/generated-sources/r" -F "$T/resources.ap_" \
  --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.velnonex.app\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
