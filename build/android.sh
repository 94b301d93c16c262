#!/usr/bin/env bash
# Run by Maven at generate-sources, after the AARs are copied to target/aars: unpacks each AAR,
# puts its classes into target/classes, and makes R for the app and every library with Debian's
# aapt from src/main/res and the AARs' res. Needs: apt-get install -y aapt android-framework-res
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD/target
rm -rf "$top/aar" "$top/generated-sources/r"
mkdir -p "$top/aar" "$top/classes" "$top/generated-sources/r" "$top/ids/values"

res=() pkgs=()
for aar in "$top"/aars/*.aar; do
    dir=$top/aar/$(basename "$aar" .aar)
    mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && (cd "$top/classes" && jar xf "$jar")
    done
    if [ -d "$dir/res" ]; then
        # Resources for API 30 and up name framework parts that Debian's framework-res lacks.
        rm -rf "$dir"/res/*-v3[0-9]
        # aapt1 rejects some newer syntax of the AARs' values files: the same meaning, rewritten.
        find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
            -e 's#<id name="([^"]*)"></id>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]*") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]*")#<attr \1#g' \
            -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item type="dimen" format="fraction" name="\1">\2</item>#g' {} +
        res+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done

# aapt1 resolves @id/x only once x is made: declare every id the libraries use first.
{
    echo '<resources>'
    grep -rhoE '@\+?id/[A-Za-z0-9_]+' "$top"/aar/*/res 2>/dev/null | sed -E 's#@\+?id/##' | sort -u |
        sed 's#.*#    <item type="id" name="&"/>#'
    echo '</resources>'
} > "$top/ids/values/ids.xml"

extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay \
    -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -S "$top/ids" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$top/generated-sources/r" -F "$top/app.ap_" --extra-packages "$extra"
