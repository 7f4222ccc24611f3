#!/usr/bin/env bash
# Run by Maven (generate-sources) in target/: unpacks each AAR that Maven copied to aar/<scope>/,
# puts its classes on the main class path (the test class path for test-scope AARs), and makes R
# and the resources APK with one aapt run, then tells Robolectric where they are.
set -e
base=$1 framework=$2
res=() packages=()
mkdir -p aar-unpacked
for aar in aar/*/*.aar; do
  dir=aar-unpacked/$(basename "$aar" .aar) classes=classes
  [ "$(basename "$(dirname "$aar")")" = test ] && classes=test-classes
  rm -rf "$dir"
  unzip -qo "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$classes"
  if [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  fi
done
mkdir -p generated-sources/r test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -J generated-sources/r -F resources.apk
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.peldaro.placements\n' \
  "$PWD/resources.apk" "$base/src/main/AndroidManifest.xml" > test-classes/com/android/tools/test_config.properties
