#!/usr/bin/env bash
# Build step run by Maven (pom.xml, generate-sources), doing the part of Android's build that
# Maven has no plugin for:
# - each library .aar in target/aar gives its classes.jar to target/classes, for javac and tests
#   (those in target/aar-test only to target/test-classes);
# - its res/ is copied and mended as text so that Debian's aapt (10.0.0) reads it;
# - aapt compiles the app's and the libraries' resources and packs them with the assets into
#   target/resources.ap_; it also writes the R class of the app and of each library;
# - Robolectric is pointed at the manifest, assets and resource table.
# Usage: android-res.sh <project dir> <target dir>
set -euo pipefail
base=$1
target=$2
framework=/usr/share/android-framework-res/framework-res.apk
libs=$target/aar-res
gen=$target/generated-sources/r

rm -rf "$libs" "$gen"
mkdir -p "$libs" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  dir=$libs/$(basename "$aar" .aar)
  unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null
  fi
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  [ -d "$dir/res" ] || continue
  # framework-res is API 29: resources for API 31 and later are left out.
  find "$dir/res" -maxdepth 1 -type d -regex '.*-v\(3[1-9]\|[4-9][0-9]\).*' -exec rm -rf {} +
  find "$dir/res" -name '*.xml' -exec perl -0pi -e '
    s/^.*android:lStar.*\n//mg;
    s/<id name="([^"]*)"\s*\/>/<item type="id" name="$1"\/>/g;
    s{<attr\b[^>]*name="android:[^>]*>}{ (my $t = $&) =~ s/\s+format="[^"]*"//; $t }ge;
    s/"\@id\//"\@+id\//g;' {} +
  res_args+=(-S "$dir/res")
done

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" -A "$base/src/main/assets" \
  -I "$framework" -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

# core reads android:lStar, an attribute of API 31 that framework-res lacks: it reads core's own
# lStar attribute in its place.
perl -pi -e 's/^(\s*public static final int ColorStateListItem)_lStar( = \d+;)$/$&\n$1_android_lStar$2/' \
  "$gen/androidx/core/R.java"

# Libraries that only the tests use give their classes to the tests.
for aar in "$target"/aar-test/*.aar; do
  [ -f "$target/aar/$(basename "$aar")" ] && continue
  unzip -p "$aar" classes.jar > "$target/test-lib.jar"
  unzip -q -o "$target/test-lib.jar" -x 'META-INF/*' -d "$target/test-classes" 2>/dev/null
done

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.eldalia.pfpmaker
EOF
