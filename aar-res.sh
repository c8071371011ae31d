#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied every
# AAR to target/aar. Does for Maven what the Android Gradle plugin does with AARs:
#  - classes.jar (+ libs/*.jar) of each AAR -> target/classes: Maven puts no AAR on a class path
#  - app res + each AAR's res -> Debian's aapt (v1) -> target/resources.ap_ + R classes
#  - Robolectric's com/android/tools/test_config.properties -> target/test-classes
# Usage: aar-res.sh FRAMEWORK_RES_APK APP_PACKAGE [EXTRA_R_PACKAGE...]
set -euo pipefail
FW=$1 PKG=$2; shift 2
T=$PWD/target; X=$T/aar-x; G=$T/generated-sources/r
rm -rf "$X" "$G" "$T/r-all"; mkdir -p "$X/app" "$G/aapt" "$T/r-all" "$T/classes" "$T/test-classes/com/android/tools"

# aapt v1 rejects what AGP's aapt2 accepts: <id>, a format on an android: attr, forward "@id/"
# references, % in <dimen>, <macro> (material 1.6+); rewrite them in a copy of each res dir
patch_res() {
  find "$1" -name '*.xml' -not -path '*/raw*' -exec sed -i -E \
    -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#"@id/#"@+id/#g' \
    -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  local v=$1/values/values.xml
  if [ -f "$v" ] && grep -q '<macro ' "$v"; then
    sed -n 's#^ *<macro name="\([^"]*\)">\([^<]*\)</macro>.*#s|@macro/\1\\([^a-z0-9_]\\)|\2\\1|g#p' "$v" > "$1.macros.sed"
    sed -i '/<macro name=/d' "$v"
    grep -rl '@macro/' "$1" | xargs -r sed -i -f "$1.macros.sed"
  fi
}

cp -r src/main/res "$X/app/res"; patch_res "$X/app/res"
RES=(-S "$X/app/res") PKGS=("$PKG" "$@")     # app first: it overrides the libraries
for a in "$T"/aar/*.aar; do
  d=$X/$(basename "$a" .aar); unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d "$T/classes"; fi; done
  PKGS+=($(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1))
  if [ -d "$d/res" ]; then patch_res "$d/res"; RES+=(-S "$d/res"); fi
done
[ -d src/main/assets ] && RES+=(-A src/main/assets)
AAPT=(aapt package -f --no-crunch --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FW" "${RES[@]}")

HANDKEPT=src/main/java/${PKG//.//}/R.java
if [ -f "$HANDKEPT" ]; then
  # The app keeps its own R.java: pin its ids with a public.xml. Pass 1 lists what exists; an id
  # made by @+id must also be declared in values to be pinned. aapt v1 aborts ("First type is not
  # attr!") unless attr is type 0x7f01, so an aapt2-numbered R (attr 0x7f03...) can't be matched.
  "${AAPT[@]}" --output-text-symbols "$T/r-all" -J "$T/r-all"
  { grep -rhoE '<[a-z-]+ name="[^"]*\.[^"]*"' "$X"/*/res | sed -E 's/.*name="([^"]*)"/\1/' | sort -u | awk '{k=$0; gsub(/\./,"_",k); print "N", k, $0}'
    awk '$1=="int" {print "E", $2, $3}' "$T/r-all/R.txt"; cat "$HANDKEPT"; } | awk '
    BEGIN { print "<resources>" } END { print "</resources>" }
    $1=="N" { real[$2]=$3; next }
    $1=="E" { have[$2 " " $3]=1; next }
    /static (final )?class [A-Za-z_]+/ { for (i=1;i<=NF;i++) if ($i=="class") { t=$(i+1); sub(/\{.*/,"",t) } }
    t!="styleable" && match($0, /int +[A-Za-z0-9_]+ *= *0x7f[0-9a-fA-F]+/) {
      s=substr($0,RSTART,RLENGTH); sub(/^int +/,"",s); split(s,a,/ *= */)
      if (!((t " " a[1]) in have)) next
      n=(a[1] in real) ? real[a[1]] : a[1]
      if (t=="id") printf "  <item type=\"id\" name=\"%s\"/>\n", n
      printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", t, n, a[2] }' > "$X/app/res/values/public.xml"
fi

# One full R (all resources, aapt's ids) in package "aapt", its nested classes made non-final;
# every package's R (the app's unless hand-kept, each library's) is a stub extending them: the
# libraries' getstatic androidx/appcompat/R$styleable.X resolves through the superclass.
"${AAPT[@]}" -m --custom-package aapt -J "$T/r-all" -F "$T/resources.ap_"
sed 's/public static final class/public static class/' "$T/r-all/aapt/R.java" > "$G/aapt/R.java"
TYPES=$(sed -n 's/^ *public static class \([a-z_]*\) .*/\1/p' "$G/aapt/R.java")
for p in $(printf '%s\n' "${PKGS[@]}" | sort -u); do
  if [ "$p" = "$PKG" ] && [ -f "$HANDKEPT" ]; then continue; fi
  mkdir -p "$G/${p//.//}"
  { echo "package $p; public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends aapt.R.$t {}"; done
    echo "}"; } > "$G/${p//.//}/R.java"
done

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=$PKG
EOF
