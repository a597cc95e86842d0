#!/usr/bin/env bash
# Unpacks the AARs that Maven copied into target/aar, puts their classes on the class paths and
# links the app's resources with theirs through Debian's aapt: the R classes, target/resources.ap_
# and the file through which Robolectric finds both.
set -euo pipefail
cd "$(dirname "$0")/../.."
t=target
res=(-S src/main/res)
packages=()
for aar in $t/aar/main/*.aar $t/aar/test/*.aar; do
  d=$t/aar/x/$(basename "$aar" .aar)
  rm -rf "$d" && mkdir -p "$d" && unzip -qo "$aar" -d "$d"
  classes=$t/test-classes
  if [[ $aar == */main/* ]]; then
    classes=$t/classes
    [ -d "$d/res" ] && res+=(-S "$d/res")
    packages+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml"))
  fi
  mkdir -p $classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $classes
done
mkdir -p $t/generated-sources/r $t/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -M src/main/AndroidManifest.xml -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.drarevo.sexy_auto\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
