// Connects a script to a form: shows the form, waits for a submit and reads the fields.
var form = new Packages.UK.ac.seltavia.ics.followme.scripting.forms.FormXML(
  "<form action=\"greet\">Name: <input type=\"text\" name=\"who\" value=\"Howard\"/><br/>" +
  "<input type=\"checkbox\" name=\"tea\" value=\"yes\" checked=\"true\"/><br/>" +
  "<input type=\"submit\" name=\"ok\" value=\"OK\"/></form>");
var submitted = false;
function update(o, arg) {
  submitted = true;
}
form.addObserver(this);
var conn = new Packages.UK.ac.seltavia.ics.followme.scripting.forms.FormConnection();
conn.send(form, form, null);
console.writeln("form shown, waiting for submit");
while (!submitted)
  sleep();
console.writeln("submitted: who = " + form.who + ", tea = " + form.tea);
conn.close();
