#!/usr/bin/env bash
# Runs in Maven's generate-sources phase (see pom.xml):
#  1. unpacks the AndroidX/material AARs that copy-dependencies put in target/aar, puts their classes on
#     the class path (target/classes, target/test-classes) and makes their resources linkable by Debian's
#     aapt, which links against the API 29 framework;
#  2. builds target/app-src: every source of src/main/java except those listed in build/pending-sources.txt
#     (the sources not yet in the build; the list only shrinks);
#  3. assembles target/assets: src/main/assets, and each folder src/main/plugin-assets/<dir>/<name>/ zipped to
#     <dir>/<name>.zip (the preset and zip plugins that the app unpacks from its assets at start);
#  4. runs aapt over src/main/res, the AAR resources and target/assets: R classes to
#     target/generated-sources/r, resources to target/resources.ap_ (read by Robolectric).
set -euo pipefail
cd "$(dirname "$0")/.."
framework=${1:-/usr/share/android-framework-res/framework-res.apk}
T=target

for scope in main test; do
  out=$T/classes; [ "$scope" = test ] && out=$T/test-classes
  mkdir -p "$out"
  for aar in "$T"/aar/$scope/*/*.aar; do
    [ -e "$aar" ] || continue
    d=$(dirname "$aar")
    [ -f "$d/.unpacked" ] && continue
    unzip -qo "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -x 'META-INF/*' 2>/dev/null -d "$out"
    for j in "$d"/libs/*.jar; do [ -e "$j" ] && unzip -qo "$j" -x 'META-INF/*' 2>/dev/null -d "$out"; done
    if [ -d "$d/res" ]; then
      find "$d/res" -maxdepth 1 -type d -regex '.*-v\(3[0-9]\|[4-9][0-9]\)\(-.*\)?$' -exec rm -rf {} +
      vals=$(find "$d/res" -path '*/values*' -name '*.xml')
      [ -n "$vals" ] && perl -0pi -e 's{<id name="([^"]+)"\s*/>}{<item type="id" name="$1"/>}g;
        s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;
        s{<attr name="(android:[^"]+)" format="[^"]*"}{<attr name="$1"}g;
        s{<dimen name="([^"]+)">([-0-9.]+%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
        s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g' \
        $vals
      find "$d/res" -path '*/layout*' -name '*.xml' -exec perl -pi -e 's{"\@id/}{"\@+id/}g' {} +
      macros=$(find "$d/res" -path '*/values*' -name '*.xml' -exec grep -l '<macro ' {} + || true)
      if [ -n "$macros" ]; then
        perl -e 'my %m; for my $f (@ARGV) { local $/; open my $h, "<", $f; my $s = <$h>;
            while ($s =~ m{<macro name="([^"]+)">([^<]*)</macro>}g) { $m{$1} = $2 } }
          for my $f (split /\n/, `find '"$d/res"' -name "*.xml"`) { local $/; open my $h, "<", $f; my $s = <$h>; close $h;
            my $o = $s; $s =~ s{\@macro/([A-Za-z0-9_]+)}{exists $m{$1} ? $m{$1} : "\@macro/$1"}ge;
            $s =~ s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
            if ($s ne $o) { open $h, ">", $f; print $h $s; close $h } }' $macros
      fi
    fi
    touch "$d/.unpacked"
  done
done

rm -rf "$T/app-src"; mkdir -p "$T/app-src"
pending=build/pending-sources.txt
(cd src/main/java && find . -name '*.java' | sed 's|^\./||' | sort) | comm -23 - <(sort "$pending") |
  while read -r f; do mkdir -p "$T/app-src/$(dirname "$f")"; ln -s "$PWD/src/main/java/$f" "$T/app-src/$f"; done

rm -rf "$T/assets"; cp -r src/main/assets "$T/assets"
for p in src/main/plugin-assets/*/*/; do
  [ -d "$p" ] || continue
  z="$T/assets/$(basename "$(dirname "$p")")/$(basename "$p").zip"
  mkdir -p "$(dirname "$z")"; jar --create --no-manifest --file "$z" -C "$p" .
done

res_args=(-S src/main/res)
packages=com.huawei.netopen.ifield:unnamed:com.huawei.hms.scankit
for d in "$T"/aar/main/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages="$packages:$p"
done
rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -I "$framework" \
  "${res_args[@]}" -A "$T/assets" --extra-packages "$packages" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
