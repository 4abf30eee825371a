// Default-package helpers: CallBack evals text later, Observed notifies the script, StopMe
// suspends and resumes the script.
new Packages.CallBack(this, 500, "console.writeln(\"called back\");");
var t = sleep(2);
console.writeln("sleep cut short after " + t + " s");
function update(o, arg) {
  console.writeln("update from Observed: " + arg);
}
var ob = new Packages.Observed();
ob.addObserver(this);
ob.notifyMe();
new Packages.StopMe(this).when(0.5, 1);
for (var i = 0; i < 6; i++) {
  console.writeln("tick " + i);
  sleep(0.2);
}
console.writeln("done");
