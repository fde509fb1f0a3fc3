#!/usr/bin/env bash
# Turns the AARs copied to target/aars into class files and resources, and runs Debian's aapt
# to make the R classes and target/resources.ap_ that Robolectric loads.
# Usage: android-res.sh <basedir> <targetdir> <app package>
set -euo pipefail
base=$1; target=$2; pkg=$3
manifest=$base/src/main/AndroidManifest.xml
ap=$target/resources.ap_
stamp_inputs=("$base/pom.xml" "$manifest" "$base/src/main/res" "$base/src/main/assets" "$target/aars" "$0")
if [ -f "$ap" ] && [ -z "$(find "${stamp_inputs[@]}" -newer "$ap" 2>/dev/null | head -1)" ]; then
  echo "android-res: up to date"; exit 0
fi
extract() { # zip dest [members...]
  if command -v unzip >/dev/null; then unzip -qo "$1" "${@:3}" -d "$2" 2>/dev/null || true
  else (cd "$2" && jar xf "$1") ; fi
}
rm -rf "$target/aar" "$target/maven-status"
mkdir -p "$target/aar" "$target/classes" "$target/generated-sources/aapt" "$target/assets"
extra=()
for a in "$target"/aars/*.aar; do
  n=$(basename "$a" .aar); d=$target/aar/$n; mkdir -p "$d"
  extract "$a" "$d" 'classes.jar' 'libs/*' 'res/*' 'assets/*' 'AndroidManifest.xml' 'R.txt'
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && extract "$j" "$target/classes"; done
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e 's#(<attr [^>]*name="android:[^"]*")\s+format="[^"]*"#\1#g' \
      -e 's#(<attr [^>]*)format="[^"]*"\s+(name="android:[^"]*")#\1\2#g' {} +
    find "$d/res" -name '*.xml' -not -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  fi
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$target/assets/"
  if [ -s "$d/R.txt" ] && [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$p" ] && extra+=("$p")
  fi
done
# Packages whose R the first commit's code names besides the app's own.
extra+=(com.google.firebase com.google.firebase.inappmessaging.display)
[ -d "$base/src/main/assets" ] && cp -r "$base/src/main/assets/." "$target/assets/"
resargs=(-S "$base/src/main/res")
for r in "$target"/aar/*/res; do [ -d "$r" ] && resargs+=(-S "$r"); done
rm -rf "$target/generated-sources/aapt"; mkdir -p "$target/generated-sources/aapt"
aapt package -f -m --auto-add-overlay -M "$manifest" "${resargs[@]}" -A "$target/assets" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$target/generated-sources/aapt" \
  -F "$ap" --extra-packages "$(IFS=:; echo "${extra[*]}")"
find "$target/generated-sources/aapt" -name R.java > "$target/r-sources.txt"
javac --release 17 -nowarn -d "$target/classes" @"$target/r-sources.txt"
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$ap
android_merged_manifest=$manifest
android_custom_package=$pkg
PROPS
echo "android-res: R classes for $pkg and ${#extra[@]} library packages"
