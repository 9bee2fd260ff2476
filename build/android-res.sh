#!/usr/bin/env bash
# Android part of the Maven build: unpacks each AAR that maven-dependency-plugin copied to
# target/aars (classes.jar into target/classes, res/ for aapt), then runs aapt 1 once to make R for
# the app and every library package, and the resource APK that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$T/aar" "$T/generated-sources/r" "$T/assets"
res_args=()
packages="im.zego.gologin:im.zego.opensourcedetection:im.zego.zegoquality"
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -d "$dir/res" ]; then
      # aapt 1 does not take some forms that aapt 2 wrote
      find "$dir/res" -name '*.xml' -exec perl -0pi -e '
        s#<id name="([^"]*)"\s*(/>|></id>)#<item type="id" name="$1"/>#g;
        s#<attr format="[^"]*" name="android:#<attr name="android:#g;
        s#"\@id/#"\@+id/#g;' {} +
    fi
    touch "$dir/.done"
  fi
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
  for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'; done
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && [ -d "$dir/res" ] && packages="$packages:$pkg"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay \
  -J "$T/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  --extra-packages "$packages" \
  -I "$FRAMEWORK" \
  -F "$T/resources.ap_"
