# Run by Maven (process-sources) as: sh aar.sh <compile class path>. AARs were copied to target/dependency.
set -e
cd target
rm -rf aar gen; mkdir -p aar gen classes/com/android/tools
S= P=
for a in dependency/*.aar; do  # classes.jar (+libs/*.jar) onto the class path, res/ into aapt, package into R
  d=aar/$(basename $a .aar)
  unzip -qo $a -d $d
  for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d classes; done
  [ -d $d/res ] && S="$S -S $d/res"
  P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
done
rm -r dependency  # copy-dependencies never deletes outdated copies
grep -rl '<id ' aar/*/res | xargs -r sed -i 's/<id /<item type="id" /g;s#</id>#</item>#g'  # aapt2-only syntax
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res $S --auto-add-overlay \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages com.zaltavia.module_invitation$P -F app.ap_
javac -nowarn -d classes $(find gen -name R.java)
printf 'android_resource_apk=%s/app.ap_\nandroid_merged_manifest=%s/../src/main/AndroidManifest.xml\n' $PWD $PWD \
  > classes/com/android/tools/test_config.properties
# Jetifier-lite: SmartRefreshLayout 2.x on Maven Central is built against the old support library
cat > Jetify.java <<'J'
import java.nio.file.*;import org.objectweb.asm.*;import org.objectweb.asm.commons.*;
public class Jetify{public static void main(String[] a)throws Exception{
String[] m=("android/support/annotation/ androidx/annotation/ android/support/v4/view/ViewPager androidx/viewpager/widget/ViewPager"
+" android/support/v4/view/ androidx/core/view/ android/support/v4/widget/ androidx/core/widget/"
+" android/support/v4/content/ androidx/core/content/ android/support/v4/app/ androidx/fragment/app/"
+" android/support/v7/widget/RecyclerView androidx/recyclerview/widget/RecyclerView android/support/design/widget/Coord"
+" androidx/coordinatorlayout/widget/Coord android/support/design/widget/ com/google/android/material/appbar/").split(" ");
Remapper r=new Remapper(Opcodes.ASM9){public String map(String n){for(int i=0;i<m.length;i+=2)
if(n.startsWith(m[i]))return m[i+1]+n.substring(m[i].length());return n;}};
for(String f:a){Path p=Paths.get(f);ClassWriter w=new ClassWriter(0);
new ClassReader(Files.readAllBytes(p)).accept(new ClassRemapper(w,r),0);Files.write(p,w.toByteArray());}}}
J
java -cp "$1" Jetify.java $(grep -rl android/support classes --include=*.class | grep -v '^classes/android')
# kotlinc: target/classes must not be on its class path under the output dir's own path (nested classes there
# go unresolved), Android-All carries Kotlin 1.9 metadata, and Kotlin Android Extensions needs package + res dir
echo "-Xskip-metadata-version-check -Xnullability-annotations=@android.annotation:ignore -cp $PWD/./classes:${1#*:}\
 -P plugin:org.jetbrains.kotlin.android:package=com.zaltavia.module_findyr,plugin:org.jetbrains.kotlin.android:variant=main;$PWD/../src/main/res" > kt.args
