#!/usr/bin/env bash
# Builds the app's resources with Debian's aapt, as the Android build would: R for the app and for
# every unpacked AAR that has resources, the resources apk, and the file through which Robolectric
# finds them. The AARs' classes go into target/classes, where every class path of the build looks.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
res=()
packages=()
for file in "$target"/aar/*.aar; do
  aar=${file%.aar}
  rm -rf "$aar" && unzip -qo "$file" -d "$aar"
  [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$target/classes"
  [ -d "$aar/res" ] && res+=(-S "$aar/res")
  [ -s "$aar/R.txt" ] && packages+=("$(grep -o 'package="[^"]*"' "$aar/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
# Their Kotlin module files are of a newer Kotlin than the one that builds this app.
rm -rf "$target/classes/META-INF"
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/r" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.music.bluetoothmusic
PROPS
