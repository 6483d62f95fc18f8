#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the AARs' classes on the class path and links
# the app's resources with the AARs' resources through Debian's aapt, making R and the resources
# APK that Robolectric loads (GUIDE.md, build recipe).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/classes $T/test-classes/com/android/tools $T/generated-sources/r $T/aar-x $T/aar-res

unpack() { # $1 aar, $2 classes dir
  local name x
  name=$(basename "$1" .aar); x=$T/aar-x/$name
  [ -f "$x/.done" ] && [ "$x/.done" -nt "$1" ] && return 0
  rm -rf "$x"; mkdir -p "$x"; unzip -q -o "$1" -d "$x"
  [ -f "$x/classes.jar" ] && unzip -qq -o "$x/classes.jar" -d "$2" -x 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'META-INF/MANIFEST.MF'
  for j in "$x"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
  if [ -d "$x/res" ] && [ -n "$(ls -A "$x/res")" ]; then
    rm -rf "$T/aar-res/$name"; cp -r "$x/res" "$T/aar-res/$name"
    # aapt 1 rejects three aapt2-isms (deps.md 3b)
    find "$T/aar-res/$name" -path '*/values*/*.xml' -exec sed -i -E \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} +
    find "$T/aar-res/$name" -path '*/layout*/*.xml' -exec sed -i 's/="@id\//="@+id\//g' {} +
  fi
  touch "$x/.done"
}
for a in $T/aar/*.aar; do unpack "$a" $T/classes; done

# The sources that compile: src/main/java less the pom's list of files that don't compile yet
rm -rf $T/src-included; mkdir -p $T/src-included
cp -rs "$PWD/src/main/java/." $T/src-included/
sed -n '/EXCLUDED-BEGIN/,/EXCLUDED-END/p' pom.xml | { grep -o '<exclude>[^<]*</exclude>' || true; } | sed 's/<[^>]*>//g' |
  while read -r f; do rm -f "$T/src-included/$f"; done
for a in $T/aar-test/*.aar; do [ -f "$a" ] && unpack "$a" $T/test-classes; done

# Resource dirs: the app's first, then stand-ins', then the AARs' (androidx core last)
RES=(-S src/main/res)
[ -d stubs/res ] && RES+=(-S stubs/res)
core=""
for d in $T/aar-res/*; do
  case "$(basename "$d")" in androidx.core.core-1.*) core=$d ;; *) RES+=(-S "$d") ;; esac
done
[ -n "$core" ] && RES+=(-S "$core")

PKGS=androidx.appcompat:androidx.appcompat.resources:androidx.cardview:androidx.constraintlayout.widget
PKGS+=:androidx.coordinatorlayout:androidx.core:androidx.drawerlayout:androidx.fragment
PKGS+=:androidx.lifecycle.runtime:androidx.lifecycle.viewmodel:androidx.recyclerview:androidx.savedstate
PKGS+=:androidx.transition:androidx.viewpager2:com.bumptech.glide:com.google.android.gms.base
PKGS+=:com.google.android.gms.common:com.google.android.material:com.google.ar.core
PKGS+=:com.ogaclejapan.smarttablayout:com.kakao.sdk.friend

mkdir -p src/main/assets
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml "${RES[@]}" -A src/main/assets \
  -I $FRAMEWORK -J $T/generated-sources/r --extra-packages $PKGS -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=com.fenrorex
PROPS

# The stub backend's certificate (trusted by the test JVM, see surefire's argLine)
sh stubs/server/make-cert.sh
