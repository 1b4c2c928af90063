#!/bin/bash
# Called by Maven in generate-sources. For every AAR listed in target/aars.txt (dependency:build-classpath):
# unpack it to target/aar/<name>/, put its classes.jar (+ libs/*.jar) into target/classes (so they are on
# the compile and test class path), then run aapt v1 over the app's res + every AAR's res, producing
# R.java for the app and for every AAR package (target/generated-sources/r) and target/app-res.apk.
set -euo pipefail
T=target A=target/aar R=target/generated-sources/r
rm -rf "$A" "$R"; mkdir -p "$A" "$R" "$T/classes"
S=() P=()
for f in $(tr ':' ' ' < "$T/aars.txt"); do
  d="$A/$(basename "$f" .aar)"
  unzip -qo "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  rm -rf "$d"/res/*-v[3-9][0-9]            # API 30+ resources need a newer framework-res than API 29
  [ -d "$d/res" ] && S+=(-S "$d/res")
  [ -s "$d/R.txt" ] && P+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
# aapt v1 (Android 10) cannot read some aapt2-era AAR resources; rewrite them:
#  <id name="x"/>                  -> <item type="id" name="x"/>
#  <font name="x">@font/y</font>    -> <item type="font" name="x"> (places 6)
#  <attr name="android:lStar"/>    -> local attr android_lStar (API 31 attr; keeps R.styleable.*_android_lStar)
#  <dimen name="x">30%</dimen>     -> <item type="dimen" format="fraction">
#  <attr name="android:x" format=> -> format dropped
#  "@id/x" in layouts etc.         -> "@+id/x" (aapt v1 wants ids defined before use)
#  <macro>/@macro/x (material 1.9+) -> inlined
find "$A" -path '*/res/values*/*.xml' -print0 | xargs -0 -r perl -pi -e '
  s/<id(\s+name="[^"]*")\s*\/>/<item type="id"$1\/>/g;
  s{<font name="([^"]+)">([^<]*)</font>}{<item type="font" name="$1">$2</item>}g;
  s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g;
  s{<dimen name="([^"]+)">\s*([-0-9.]+%p?)\s*</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  s{<attr\b([^>]*)>}{my $a=$1; $a=~s/\s+format="[^"]*"// if $a=~/name="android:/; "<attr$a>"}ge;'
find "$A" -path '*/res/*/*.xml' ! -path '*/res/values*' -print0 | xargs -0 -r perl -pi -e 's/"\@id\//"\@+id\//g'
find "$A" -path '*/res/values*/*.xml' -exec perl -ne 'print "$1\t$2\n" while /<macro name="([^"]+)">([^<]*)<\/macro>/g' {} + > "$A/macros.tsv"
{ grep -rlZ -e '@macro/' -e '<macro ' "$A" --include='*.xml' || true; } | xargs -0 -r perl -i -pe '
  BEGIN { open M, "<", "target/aar/macros.tsv"; while (<M>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } }
  s/\s*<macro name="[^"]+">[^<]*<\/macro>//g; 1 while s/\@macro\/(\w+)/$m{$1}/g;'
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -A src/main/assets -S src/main/res "${S[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$(printf '%s\n' "${P[@]}" | sort -u | paste -sd:)" \
  -J "$R" -F "$T/app-res.apk"
