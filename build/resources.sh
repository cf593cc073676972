#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars, then compiles the app's and the libraries'
# resources with Debian's aapt into target/resources.ap_ (the package Robolectric loads) and writes
# the library R classes. The committed com/garnolio/fj/R.java stays the app's R: its ids are pinned
# in res/values/public.xml, and the last step checks that the table gives each of them.
set -euo pipefail
T=target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aar $T/aapt-ext $T/generated-sources/r
mkdir -p $T/aar $T/aapt-ext/res/values $T/generated-sources/r $T/classes $T/test-classes

res=() pkgs=(com.quatetia.splash)
for aar in $T/aars/all/*.aar; do
    name=$(basename "$aar" .aar) dir=$T/aar/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    out=$T/test-classes
    [ -f "$T/aars/main/$name.aar" ] && out=$T/classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    [ "$out" = $T/classes ] || continue
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    if [ -d "$dir/res" ]; then
        # aapt v1 does not know aapt2's <id name="x"/> shorthand
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's|<id name="\([^"]*\)"[ ]*/>|<item type="id" name="\1"/>|g' {} +
        res+=(-S "$dir/res")
    fi
done

# androidx.core declares android:lStar (API 31), which the API 29 framework-res lacks
echo '<manifest package="android"/>' > $T/aapt-ext/AndroidManifest.xml
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
    > $T/aapt-ext/res/values/attrs.xml
aapt package -f -x -M $T/aapt-ext/AndroidManifest.xml -S $T/aapt-ext/res -I $FW -F $T/aapt-ext/android.apk

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I $FW -I $T/aapt-ext/android.apk -J $T/generated-sources/r \
    --extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)" \
    -F $T/resources.ap_ --output-text-symbols $T 2> >(grep -v -e 'beyond type entryCount' -e 'entry count inconsistent' >&2)
rm $T/generated-sources/r/com/garnolio/fj/R.java

# Each id of the committed R.java that the table holds must be the table's id
awk '/static final class/ { t = $5 } /public static int [A-Za-z0-9_]+ = [0-9]+;/ { sub(";", "", $6); printf "%s %s 0x%08x\n", t, $4, $6 }' \
    src/main/java/com/garnolio/fj/R.java > $T/pins.txt
awk 'NR == FNR { if ($1 == "int") id[$2 " " $3] = $4; next }
     ($1 " " $2) in id && id[$1 " " $2] != $3 { print "R.java pins " $0 ", the table gives " id[$1 " " $2]; bad = 1 }
     END { exit bad }' $T/R.txt $T/pins.txt
